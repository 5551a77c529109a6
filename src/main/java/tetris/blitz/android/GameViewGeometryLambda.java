/*
 * Binds a GameView and a scale to a one-argument function. Case 3 passes a ScorePopup argument to
 * scorePopupOverlay, and every other case passes a GeometryProxy to one of four presentation
 * overlay methods. The captured item is held as Object and cast at invoke time to the type its
 * case expects.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Identifiable;
import skip.ui.GeometryProxy;

public final class GameViewGeometryLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final GameView view;
    public final double scale;
    public final Object item;

    /**
     * This constructor and the next differ only in parameter order. Both take the case number from
     * the caller, who must pair it with an item of the matching state type, or the cast in
     * invoke() throws.
     */
    public GameViewGeometryLambda(GameView view, Identifiable item, double scale, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.item = item;
        this.scale = scale;
    }

    public GameViewGeometryLambda(GameView view, double scale, Identifiable item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.scale = scale;
        this.item = item;
    }

    /**
     * Fixes caseIndex to 3, so an instance built here always runs scorePopupOverlay with this
     * Date.
     */
    public GameViewGeometryLambda(double scale, GameView view, Date item) {
        this.caseIndex = 3;
        this.scale = scale;
        this.view = view;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        double scale = this.scale;
        Object item = this.item;
        GameView view = this.view;
        switch (caseIndex) {
            case 0:
                return GameView.blitznSantaPresentationOverlayView(view, scale, (tetris.blitz.android.GameState.BlitznSantaAnimationState)item, (GeometryProxy)p1);
            case 1:
                return GameView.blitzAmorPresentationOverlay2(view, (tetris.blitz.android.GameState.BlitzAmorPresentationState)item, scale, (GeometryProxy)p1);
            case 2:
                return GameView.elfinPresentationOverlayFor(view, scale, (tetris.blitz.android.GameState.ElfinAnimationState)item, (GeometryProxy)p1);
            case 3:
                return GameView.scorePopupOverlay(scale, view, (Date)item, (tetris.blitz.android.ScorePopup)p1);
            default:
                return GameView.cosmicShiftPresentationOverlay(view, (tetris.blitz.android.GameState.CosmicShiftPresentationState)item, scale, (GeometryProxy)p1);
        }
    }
}
