/*
 * Binds an OdysseyHomeView and a boolean to a zero-argument Kotlin function, so a button can later
 * run one of three view actions with that flag.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OdysseyHomeViewInvoker implements Function0 {
    public final int $selector;
    public final boolean flag;
    public final OdysseyHomeView view;

    public OdysseyHomeViewInvoker(OdysseyHomeView view, boolean flag, int selector) {
        this.$selector = selector;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int selector = this.$selector;
        boolean flag = this.flag;
        OdysseyHomeView view = this.view;
        // Selector 0 runs the primary action, 1 the secondary, and any other value the dismiss
        // action.
        switch (selector) {
            case 0:
                return OdysseyHomeView.primaryButtonAction(view, flag);
            case 1:
                return OdysseyHomeView.secondaryButtonAction(view, flag);
        }
        return OdysseyHomeView.dismissAction(view, flag);
    }
}
