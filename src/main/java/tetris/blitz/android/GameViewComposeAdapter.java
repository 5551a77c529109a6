/*
 * Captures a GameView and a CGSize as a Kotlin Function3 for composable content. Each call
 * forwards the view, the stored size and the received ComposeContext, Composer and int to one of
 * two static left piece panel builders.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.CGSize;
import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class GameViewComposeAdapter implements Function3 {
    public final int selector;
    public final GameView view;
    /**
     * Passed between the view and the compose arguments. The field is final, so every call uses
     * the size given at construction.
     */
    public final CGSize size;

    public GameViewComposeAdapter(GameView gameView, CGSize size, int selector) {
        this.selector = selector;
        this.view = gameView;
        this.size = size;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        GameView gameView = this.view;
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxing here makes a null third argument throw NullPointerException.
        int intValue = (Integer) p3;
        switch (this.selector) {
            case 0:
                return GameView.buildLandscapeLeftPiecePanel(gameView, this.size, composeContext, composer, intValue);
            // Any selector other than 0.
            default:
                return GameView.leftPiecePanelContent(gameView, this.size, composeContext, composer, intValue);
        }
    }
}
