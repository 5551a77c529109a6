/*
 * Captures a GameView plus a size, an enabled flag, a panel size and a frame size. On invoke it
 * forwards all five to one of two static next-piece panel builders on GameView, chosen by the
 * index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.CGSize;

public final class GameViewFrameThunk implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final boolean enabled;
    public final double panelSize;
    public final CGSize size;
    public final CGSize frameSize;
    public final GameView gameView;

    public GameViewFrameThunk(GameView gameView, CGSize size, boolean enabled, double panelSize, CGSize frameSize, int caseIndex) {
        this.caseIndex = caseIndex;
        this.gameView = gameView;
        this.size = size;
        this.enabled = enabled;
        this.panelSize = panelSize;
        this.frameSize = frameSize;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // The local holds the same value as the field. Both branches pass the arguments in
                // identical order, so only the target method differs; any index other than 0 takes
                // the compose builder.
                double landscapePanelSize = this.panelSize;
                return GameView.buildLandscapeNextPiecePanel(this.gameView, this.size, this.enabled, landscapePanelSize, this.frameSize);
            default:
                double composePanelSize = this.panelSize;
                return GameView.composeNextPiecePanel(this.gameView, this.size, this.enabled, composePanelSize, this.frameSize);
        }
    }
}
