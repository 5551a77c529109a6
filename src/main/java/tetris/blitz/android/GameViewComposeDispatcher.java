/*
 * Captures a GameView together with two sizes, a flag and a factor. On each Compose invocation it
 * hands all of them, plus the context, composer and change mask, to one of two static GameView
 * functions. Code 0 selects classicDragTranslation and every other code selects
 * handleHeldControllerHorizontalDirections, and both receive the captured values in the same
 * order.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.CGSize;
import skip.ui.ComposeContext;

/** Composable callback that forwards to the GameView content picked by {@code variant}. */
public final class GameViewComposeDispatcher implements Function3 {
    public final int variant;
    public final GameView view;
    public final CGSize size;
    public final boolean flag;
    public final double factor;
    /**
     * Forwarded as the fifth argument, after factor, while size goes second, so swapping the two
     * sizes at construction swaps them for the callee.
     */
    public final CGSize otherSize;

    public GameViewComposeDispatcher(GameView view, CGSize size, boolean flag, double factor, CGSize otherSize, int variant) {
        this.variant = variant;
        this.view = view;
        this.size = size;
        this.flag = flag;
        this.factor = factor;
        this.otherSize = otherSize;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        // The casts are repeated inside each branch and are identical in both, so a wrong argument
        // type throws ClassCastException whichever branch is taken.
        switch (variant) {
            case 0:
                {
                    ComposeContext context = (ComposeContext) contextArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    return GameView.classicDragTranslation(view, size, flag, factor, otherSize, context, composer, changed);
                }
            default:
                {
                    ComposeContext context = (ComposeContext) contextArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    return GameView.handleHeldControllerHorizontalDirections(view, size, flag, factor, otherSize, context, composer, changed);
                }
        }
    }
}
