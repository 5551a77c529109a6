/*
 * Captures a GameView, one animated item and the layout numbers needed to place it, then serves as
 * a Function1 that takes a Date and returns an overlay for that moment. classId decides whether
 * the item is treated as the santa or the elfin animation state. The same offset, scale, margin
 * and size values go to either builder unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.CGSize;
import skip.lib.Identifiable;

public final class GameViewAnimationDispatch implements Function1 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final GameView view;
    /**
     * Kept as the general Identifiable type. invoke() casts it to the concrete animation state, so
     * pairing the wrong item with a classId fails with a ClassCastException.
     */
    public final Identifiable item;
    public final double offsetX;
    public final double offsetY;
    public final double scaleX;
    public final double scaleY;
    public final double marginX;
    public final double marginY;
    public final CGSize size;

    public GameViewAnimationDispatch(Identifiable item, GameView view, double offsetX, double offsetY, double scaleX, double scaleY, double marginX, double marginY, CGSize size, int classId) {
        this.classId = classId;
        this.view = view;
        this.item = item;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.marginX = marginX;
        this.marginY = marginY;
        this.size = size;
    }

    @Override
    public Object invoke(Object p0) {
        switch (this.classId) {
            case 0:
                Date date = (Date)p0;
                GameState.BlitznSantaAnimationState santaState = (GameState.BlitznSantaAnimationState)item;
                return GameView.blitznSantaPresentationOverlay2(santaState, view, offsetX, offsetY, scaleX, scaleY, marginX, marginY, size, date);
            // Every classId other than 0 goes here and expects an ElfinAnimationState item.
            default:
                GameState.ElfinAnimationState elfinState = (GameState.ElfinAnimationState)item;
                Date elfinDate = (Date)p0;
                return GameView.elfinPresentationOverlayBuilder(elfinState, view, offsetX, offsetY, scaleX, scaleY, marginX, marginY, size, elfinDate);

        }
    }

}
