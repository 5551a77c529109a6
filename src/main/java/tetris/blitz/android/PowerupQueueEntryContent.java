/*
 * Packages either a TimeWarpMatrixGrid cell body or a GameView powerup-queue entry body as a
 * three-argument Kotlin function. A payload, view, index and scale are captured at construction.
 * Invoke forwards them, with the Compose arguments it receives, in each callee's own parameter
 * order.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.Color;
import skip.ui.ComposeContext;
import skip.ui.View;

public final class PowerupQueueEntryContent implements Function3 {
    // Selects which content body invoke dispatches to.
    public final int mode;
    public final Object payload;
    public final View view;
    public final int index;
    public final double scale;

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        switch (mode) {
            case 0:
                return TimeWarpMatrixGrid.cellFillContent((Color) payload, (TimeWarpMatrixGrid) view, index, scale, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
            case 1:
                return TimeWarpMatrixGrid.cellBorderContent((Color) payload, (TimeWarpMatrixGrid) view, index, scale, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
            default:
                // Reached by mode 2 and by any value other than 0 or 1, so the payload must be a
                // powerup queue entry and the view a GameView.
                return GameView.powerupQueueEntryContent((GameState.PowerupQueueEntry) payload, index, (GameView) view, scale, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
        }
    }

    /**
     * Stores a Color payload, which only modes 0 and 1 accept; given 2 or any other mode, invoke
     * throws ClassCastException on the payload cast.
     */
    public PowerupQueueEntryContent(Color color, TimeWarpMatrixGrid grid, int index, double scale, int mode) {
        this.mode = mode;
        payload = color;
        this.view = grid;
        this.index = index;
        this.scale = scale;
    }

    /**
     * Always builds mode 2, pairing the queue entry with its GameView.
     */
    public PowerupQueueEntryContent(GameState.PowerupQueueEntry powerupQueueEntry, int index, GameView gameView, double scale) {
        mode = 2;
        payload = powerupQueueEntry;
        this.index = index;
        view = gameView;
        this.scale = scale;
    }
}
