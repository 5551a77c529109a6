/*
 * Captures a double and two booleans for one of two GameView composable bodies. It forwards them
 * in the order value, flag, callback, followed by the compose context, the Composer and the
 * unboxed int it receives.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class GameViewComposeDispatch implements Function3 {

    /**
     * The overloads differ only in parameter order: (double, boolean, boolean) selects case 1, the
     * overlay, and (boolean, boolean, double) selects case 0, the panel.
     */
    public GameViewComposeDispatch(double value, boolean flag, boolean callback) {
        super();
        this.caseIndex = 1;
        this.value = value;
        this.flag = flag;
        this.callback = callback;
    }

    public GameViewComposeDispatch(boolean flag, boolean callback, double value) {
        super();
        this.caseIndex = 0;
        this.flag = flag;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.caseIndex) {
            case 0:
                // Both branches receive the captured values in the same order, whichever
                // constructor stored them.
                return GameView.scaledPanelContent(this.value, this.flag, this.callback, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            default:
                return GameView.scaledOverlayContent(this.value, this.flag, this.callback, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
        }
    }

    public final boolean callback;
    public final boolean flag;
    public final double value;
    public final int caseIndex;
}
