/*
 * Binds a GameView to an int code and acts as a one-argument function that routes its argument to
 * one of thirty static GameView handlers. Before the call it casts the argument to the type that
 * handler takes: Timer, Array, GeometryProxy, GameplayTimerGeneration, Date, CGRect, CGSize,
 * CGPoint, Integer, PowerupType or GameState.SmartPlacement. The code is fixed at construction, so
 * a single instance always routes to the same handler. The handler's return value is passed
 * through as the result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.foundation.Timer;
import skip.lib.Array;
import skip.lib.CGPoint;
import skip.lib.CGRect;
import skip.lib.CGSize;
import skip.ui.GeometryProxy;

/** One-argument callback that forwards to the GameView handler picked by {@code variant}. */
public final class GameViewCallbackDispatcher implements Function1 {
    /**
     * Handler selector. Values 0 through 28 are explicit, and any other value goes to
     * buildMainGameContent, which receives a GeometryProxy.
     */
    public final int variant;
    public final GameView view;

    public GameViewCallbackDispatcher(GameView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public final Object invoke(Object arg) {
        int variant = this.variant;
        GameView view = this.view;
        // Several codes share an argument type: 0, 3, 7 and 26 all take a Timer, and 2, 6, 27, 28
        // and the default all take a GeometryProxy. An instance handed the wrong kind of object is
        // caught only when the cast inside its case throws ClassCastException.
        switch (variant) {
            case 0:
                return GameView.onTimerTick(view, (Timer) arg);
            case 1:
                return GameView.onArrayChanged(view, (Array) arg);
            case 2:
                return GameView.layoutContent(view, (GeometryProxy) arg);
            case 3:
                return GameView.onRepeatTimerFired(view, (Timer) arg);
            case 4:
                return GameView.onTimerGeneration(view, (GameplayTimerGeneration) arg);
            case 5:
                return GameView.onDateTick(view, (Date) arg);
            case 6:
                return GameView.layoutOverlay(view, (GeometryProxy) arg);
            case 7:
                return GameView.handleTimerCallback(view, (Timer) arg);
            case 8:
                return GameView.handleDateUpdate(view, (Date) arg);
            case 9:
                return GameView.handleTimerGeneration(view, (GameplayTimerGeneration) arg);
            case 10:
                return GameView.applyArray(view, (Array) arg);
            case 11:
                return GameView.onRectChanged(view, (CGRect) arg);
            case 12:
                return GameView.applySmartPlacement(view, (GameState.SmartPlacement) arg);
            case 13:
                return GameView.onSizeChanged(view, (CGSize) arg);
            case 14:
                return GameView.updateFrame(view, (CGRect) arg);
            case 15:
                return GameView.handleArrayUpdate(view, (Array) arg);
            case 16:
                return GameView.storeFrame(view, (CGRect) arg);
            case 17:
                return GameView.onClockDate(view, (Date) arg);
            case 18:
                return GameView.handleCountChange(view, (Integer) arg);
            case 19:
                return GameView.activatePowerup(view, (PowerupType) arg);
            case 20:
                return GameView.recordDate(view, (Date) arg);
            case 21:
                return GameView.onPointChanged(view, (CGPoint) arg);
            case 22:
                return GameView.handleDragPoint(view, (CGPoint) arg);
            case 23:
                return GameView.updateSize(view, (CGSize) arg);
            case 24:
                return GameView.selectPowerup(view, (PowerupType) arg);
            case 25:
                return GameView.handleFrameChange(view, (CGRect) arg);
            case 26:
                return GameView.processTimerTick(view, (Timer) arg);
            case 27:
                return GameView.layoutBoard(view, (GeometryProxy) arg);
            case 28:
                return GameView.layoutSidePanel(view, (GeometryProxy) arg);
            default:
                return GameView.buildMainGameContent(view, (GeometryProxy) arg);
        }
    }
}
