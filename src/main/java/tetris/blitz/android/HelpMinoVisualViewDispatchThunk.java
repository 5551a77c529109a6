/*
 * Binds a HelpMinoVisualView to a selector and exposes it as a Kotlin Function0, so invoke runs
 * one of six static HelpMinoVisualView evaluate methods on that view and returns whatever that
 * method returns.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class HelpMinoVisualViewDispatchThunk implements Function0 {
    public final int selector;
    public final HelpMinoVisualView view;

    public HelpMinoVisualViewDispatchThunk(HelpMinoVisualView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        HelpMinoVisualView view = this.view;
        switch (selector) {
            case 0:
                return HelpMinoVisualView.evaluateCurrentState(view);
            case 1:
                return HelpMinoVisualView.evaluateCachedState(view);
            case 2:
                return HelpMinoVisualView.evaluatePendingState(view);
            case 3:
                return HelpMinoVisualView.evaluateDerivedState(view);
            case 4:
                return HelpMinoVisualView.evaluateLiveState(view);
            // Selectors other than 0 to 4 all reach evaluateStoredState, so a selector of 5, 9 or
            // -1 gives the same result.
            default:
                return HelpMinoVisualView.evaluateStoredState(view);
        }
    }
}
