/*
 * Works like the unsized GameView compose dispatcher, but also carries a CGSize captured at
 * construction. The size is forwarded ahead of the two doubles to one of two GameView methods. The
 * compose arguments are cast and unboxed the same way for both branches.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.lib.CGSize;
import skip.ui.ComposeContext;

// Shared compose lambda class; selector picks which sized GameView content runs.
public final class GameViewSizedComposeDispatcher implements Function3 {
    public final double firstDouble;
    public final double secondDouble;
    /**
     * Passed unchanged as the second argument of both branches, directly after the view.
     */
    public final CGSize size;
    public final int selector;
    public final GameView view;

    public GameViewSizedComposeDispatcher(GameView view, CGSize size, double firstDouble, double secondDouble, int selector) {
        this.selector = selector;
        this.view = view;
        this.size = size;
        this.firstDouble = firstDouble;
        this.secondDouble = secondDouble;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        GameView view = this.view;
        ComposeContext composeContext = (ComposeContext) p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p2;
        int flags = ((Integer) p3).intValue();
        Object result;
        switch (selector) {
            case 0: {
                result = GameView.composeSizedContent(view, this.size, this.firstDouble, this.secondDouble, composeContext, composer, flags);
                break;
            }
            // Any selector other than 0, not only 1, composes the left piece panel.
            default: {
                result = GameView.composeLeftPiecePanel(view, this.size, this.firstDouble, this.secondDouble, composeContext, composer, flags);
            }
        }
        return result;
    }
}
