/*
 * Binds a BattleLoadingTransitionView to a no-argument function. Its invoke() passes the view to
 * transitionTitle, transitionProgress, transitionCaption or transitionDismiss, depending on
 * caseIndex, and returns the result unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleLoadingTransitionViewLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final BattleLoadingTransitionView view;

    public BattleLoadingTransitionViewLambda(BattleLoadingTransitionView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        BattleLoadingTransitionView view = this.view;
        switch (caseIndex) {
            case 0:
                return BattleLoadingTransitionView.transitionTitle(view);
            case 1:
                return BattleLoadingTransitionView.transitionProgress(view);
            case 2:
                return BattleLoadingTransitionView.transitionCaption(view);
            // Every index other than 0, 1 or 2 lands here, so transitionDismiss is also the result
            // for out-of-range values.
            default:
                return BattleLoadingTransitionView.transitionDismiss(view);
        }
    }
}
