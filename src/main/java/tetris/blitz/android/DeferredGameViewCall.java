/*
 * Holds a GameView, an x/y pair and a boolean. On invoke it passes them unchanged to
 * GameView.applyBoardOffset when caseIndex is 0, or to GameView.animateBoardOffset for any other
 * index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DeferredGameViewCall implements Function0 {
    public final GameView view;
    public final double originX;
    public final double originY;
    /**
     * Passed as the last argument to whichever branch runs.
     */
    public final boolean flag;
    public final int caseIndex;

    public DeferredGameViewCall(GameView view, double originX, double originY, boolean flag, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.originX = originX;
        this.originY = originY;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return GameView.applyBoardOffset(this.view, this.originX, this.originY, this.flag);
            default:
                return GameView.animateBoardOffset(this.view, this.originX, this.originY, this.flag);
        }
    }
}
