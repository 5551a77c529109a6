/*
 * Stores the arguments for one of two deferred drawing calls in a shared set of loosely typed
 * fields and replays them as a Function0. The call made is either
 * SupernovaReelWindow.makeReelContent or GameView.bottomTimerBarContent2.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.SwiftProjecting;
import skip.ui.Color;
import skip.ui.GeometryProxy;
import skip.ui.View;

public final class ReelDrawAction implements Function0 {
    public final int id;
    /**
     * subject, view and projecting are typed broadly enough to hold either case's objects; their
     * actual runtime type depends on id.
     */
    public final Object subject;
    public final View view;
    public final SwiftProjecting projecting;
    public final double firstValue;
    public final double secondValue;
    public final double thirdValue;

    public ReelDrawAction(GameState.SupernovaReelMotion supernovaReelMotion, SupernovaReelWindow supernovaReelWindow, GeometryProxy geometryProxy, double firstValue, double secondValue, double thirdValue) {
        this.id = 0;
        this.subject = supernovaReelMotion;
        this.view = supernovaReelWindow;
        this.projecting = geometryProxy;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    /**
     * Sets id to 1 and puts one Color in the View-typed field and the other in the SwiftProjecting
     * field, which the assignments show Color fits; invoke casts both back to Color. blockSize,
     * availableWidth and timerX fill the three double slots in that order.
     */
    public ReelDrawAction(GameView gameView, Color color, double blockSize, double availableWidth, Color color2, double timerX) {
        this.id = 1;
        this.subject = gameView;
        this.view = color;
        this.firstValue = blockSize;
        this.secondValue = availableWidth;
        this.projecting = color2;
        this.thirdValue = timerX;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return SupernovaReelWindow.makeReelContent((GameState.SupernovaReelMotion) this.subject, (SupernovaReelWindow) this.view, (GeometryProxy) this.projecting, this.firstValue, this.secondValue, this.thirdValue);
            default:
                return GameView.bottomTimerBarContent2((GameView) this.subject, (Color) this.view, this.firstValue, this.secondValue, (Color) this.projecting, this.thirdValue);
        }
    }
}
