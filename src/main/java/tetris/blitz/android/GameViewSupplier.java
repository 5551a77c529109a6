/*
 * Delays a GameView size handler until invoked, holding the view and a CGSize and calling the
 * first handler for variant 0 and the second for any other variant.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.CGSize;

public final class GameViewSupplier implements Function0 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final GameView gameView;
    /**
     * Fixed at construction, so every invoke passes the same CGSize reference it was built with.
     */
    public final CGSize size;

    public GameViewSupplier(GameView gameView, CGSize size, int variant) {
        this.variant = variant;
        this.gameView = gameView;
        this.size = size;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                GameView gameView = this.gameView;
                CGSize size = this.size;
                return GameView.handleFirstSize(gameView, size);
            default:
                GameView gameView2 = this.gameView;
                CGSize size2 = this.size;
                return GameView.handleSecondSize(gameView2, size2);
        }
    }
}
