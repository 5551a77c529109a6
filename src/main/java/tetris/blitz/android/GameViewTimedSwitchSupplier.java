/*
 * Defers one of four GameView overlay builders, chosen by id, each of which takes three doubles
 * and the view.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameViewTimedSwitchSupplier implements Function0 {
    public final int id;
    public final double first;
    public final double second;
    public final GameView view;
    public final double third;

    /**
     * Shortcut constructor that fixes id to 0, so instances built this way run buildTimedOverlayC.
     */
    public GameViewTimedSwitchSupplier(double first, double second, GameView view, double third) {
        this.id = 0;
        this.first = first;
        this.second = second;
        this.view = view;
        this.third = third;
    }

    /**
     * Unlike the shortcut, this constructor takes the view first; since the three numbers share
     * one type, swapping any two still compiles, so arguments must be placed by position with
     * care.
     */
    public GameViewTimedSwitchSupplier(GameView view, double first, double second, double third, int id) {
        this.id = id;
        this.view = view;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                return GameView.buildTimedOverlayC(this.first, this.second, this.view, this.third);
            case 1:
                return GameView.buildTrackedGameBoardOverlay(this.first, this.second, this.view, this.third);
            case 2:
                return GameView.buildLandscapeGameBoardTimerOverlay(this.first, this.second, this.view, this.third);
            default:
                return GameView.buildTimedOverlayD(this.first, this.second, this.view, this.third);
        }
    }
}
