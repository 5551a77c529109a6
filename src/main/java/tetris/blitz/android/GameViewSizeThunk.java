/*
 * Stores a GameView, a size, a scale and a top inset. Each invoke passes them, in that order, to
 * either the landscape or the compose left-piece-panel builder on GameView, as the index picks.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.CGSize;

public final class GameViewSizeThunk implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final double scale;
    public final CGSize size;
    public final GameView gameView;
    public final double topInset;

    public GameViewSizeThunk(GameView gameView, CGSize size, double scale, double topInset, int caseIndex) {
        this.caseIndex = caseIndex;
        this.gameView = gameView;
        this.size = size;
        this.scale = scale;
        this.topInset = topInset;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                double landscapeScale = this.scale;
                return GameView.landscapeLeftPiecePanelView(this.gameView, this.size, landscapeScale, this.topInset);
            // Any index other than 0 takes this branch, so 1 and 5 behave the same.
            default:
                double panelScale = this.scale;
                return GameView.composeLeftPiecePanel(this.gameView, this.size, panelScale, this.topInset);
        }
    }
}
