/*
 * Wraps a GameView and an id into a Function1 whose invoke forwards a geometry proxy, point,
 * rectangle, date or powerup type to one of eight GameView routines. It casts the argument to the
 * type that routine takes.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.CGPoint;
import skip.lib.CGRect;
import skip.ui.GeometryProxy;

public final class GameViewSwitchFunction implements Function1 {
    public final int id;
    public final GameView view;

    /**
     * Takes the view before the id, the reverse of the field order.
     */
    public GameViewSwitchFunction(GameView view, int id) {
        this.id = id;
        this.view = view;
    }

    @Override
    public final Object invoke(Object it) {
        switch (id) {
            case 0:
                return GameView.buildGameOverlayPanel(this.view, (GeometryProxy)it);
            case 1:
                return GameView.landscapeLeftPiecePanel2(this.view, (CGPoint)it);
            case 2:
                return GameView.boardRectHandler(this.view, (CGRect)it);
            case 3:
                return GameView.handleGameTapBackground(this.view, (CGPoint)it);
            case 4:
                return GameView.handleGameOverDetectedAt(this.view, (Date)it);
            case 5:
                return GameView.isLandscapeEquippedPowerup(this.view, (PowerupType)it);
            case 6:
                return GameView.scorePanelView(this.view, (GeometryProxy)it);
            // Ids other than 0–6 reach this branch and must be given a GeometryProxy.
            default:
                return GameView.endGameFinisherPresentationOverlay(this.view, (GeometryProxy)it);
        }
    }
}
