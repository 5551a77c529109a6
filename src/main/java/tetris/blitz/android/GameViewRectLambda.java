/*
 * Binds a GameView to a CGRect, so frame-related callbacks can run as a Function0. These cover
 * tracking the root size, recording or applying a frame, reacting to powerup queue frame changes
 * and building a score panel entry. classId selects the callback, and invoke passes the view and
 * the rect as given. Values outside 0 to 3 go to scorePanelEntry.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.CGRect;

public final class GameViewRectLambda implements Function0 {
    // Selects which frame callback invoke dispatches to.
    public final int classId;
    public final GameView view;
    public final CGRect rect;

    public GameViewRectLambda(GameView gameView, CGRect cGRect, int i) {
        this.classId = i;
        this.view = gameView;
        this.rect = cGRect;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return GameView.gameRootSizeTrackerCallback(this.view, this.rect);
            case 1:
                return GameView.recordFrame(this.view, this.rect);
            case 2:
                return GameView.applyFrame(this.view, this.rect);
            case 3:
                return GameView.handlePowerupQueueFrameChange(this.view, this.rect);
            default:
                return GameView.scorePanelEntry(this.view, this.rect);
        }
    }
}
