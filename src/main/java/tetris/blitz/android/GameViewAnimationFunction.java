/*
 * Captures placement, size and timing inputs for one animated overlay. Later it hands them, along
 * with the host's ComposeContext, Composer and Integer, to the GameView builder for that overlay.
 * A single animationState slot holds either overlay's state, and invoke casts it to the type
 * matching the kind.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.CGSize;
import skip.lib.Identifiable;
import skip.ui.ComposeContext;

// Composable body for the elfin (kind 0) or santa animation overlay.
public final class GameViewAnimationFunction implements Function3 {

    /**
     * Supplied by the caller rather than fixed by a constructor. Any value other than 0 takes the
     * santa branch, so the state passed in must match that choice or the cast in invoke throws
     * ClassCastException.
     */
    public final int kind;
    public final Date date;
    public final Identifiable animationState;
    public final GameView gameView;
    public final double offsetX;
    public final double offsetY;
    public final double width;
    public final double height;
    public final double cellSize;
    public final double scale;
    public final CGSize size;

    public GameViewAnimationFunction(Date date, Identifiable animationState, GameView gameView, double offsetX, double offsetY, double width, double height, double cellSize, double scale, CGSize size, int kind) {
        this.kind = kind;
        this.date = date;
        this.animationState = animationState;
        this.gameView = gameView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.cellSize = cellSize;
        this.scale = scale;
        this.size = size;
    }

    @Override
    public final Object invoke(Object a1, Object a2, Object a3) {
        switch (kind) {
            case 0: return GameView.buildElfinPresentationOverlay(date, (GameState.ElfinAnimationState)animationState, gameView, offsetX, offsetY, width, height, cellSize, scale, size, (ComposeContext)a1, (Composer)a2, (Integer)a3);
            default: return GameView.buildBlitznSantaPresentationOverlay(date, (GameState.BlitznSantaAnimationState)animationState, gameView, offsetX, offsetY, width, height, cellSize, scale, size, (ComposeContext)a1, (Composer)a2, (Integer)a3);
        }
    }
}
