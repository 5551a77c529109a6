/*
 * Wraps a TetrisBlitzScoreReelView as a Runnable that either advances or settles its reel; run
 * returns nothing.
 */
package tetris.blitz.android;

public final class ScoreReelViewInvoker implements Runnable {
    public final int $selector;
    public final TetrisBlitzScoreReelView view;

    public ScoreReelViewInvoker(TetrisBlitzScoreReelView tetrisBlitzScoreReelView, int selector) {
        this.$selector = selector;
        this.view = tetrisBlitzScoreReelView;
    }

    @Override
    public final void run() {
        int selector = this.$selector;
        TetrisBlitzScoreReelView tetrisBlitzScoreReelView = this.view;
        // Selector 0 advances the reel; every other value settles it.
        switch (selector) {
            case 0:
                TetrisBlitzScoreReelView.advanceReel(tetrisBlitzScoreReelView);
                return;
            default:
                TetrisBlitzScoreReelView.settleReel(tetrisBlitzScoreReelView);
                return;
        }
    }
}
