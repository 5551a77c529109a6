/*
 * Captures a single double and an index, then on invoke passes that double to one of six static
 * functions. The targets are spread across the board canvas, game state, game view and options
 * view classes.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of several functions of a captured double, chosen by index.
 */
@SuppressWarnings("all")
public final class DoubleValueRouter implements Function0 {
    public final int index;
    public final double value;

    public DoubleValueRouter(double d, int index) {
        this.index = index;
        this.value = d;
    }

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0:
                return BoardCanvasView.flashOverlayView(this.value);
            case 1:
                return GameState.powerupSpawnPredictionForTesting(this.value);
            case 2:
                return GameState.repeatPowerupQueueCopyCountForTesting(this.value);
            case 3:
                return GameState.scaledValue(this.value);
            case 4:
                return GameView.makeValueView(this.value);
            // Index 5 and any value above or below the matched range go to handlingSdfValue; for
            // example, an index of 9 still calls it with the stored double.
            default:
                return OptionsView.handlingSdfValue(this.value);
        }
    }
}
