/*
 * Supplies two board-drawing bodies for BoardCanvasView as three-argument composables: one draws a
 * single placed block, the other a layer built from an array. The constructor used decides which
 * body runs. The frame time, clear-fade progress, animation frame and cleared-block ID set are
 * bound once, so every invoke of an instance draws against the same values.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.MutableStruct;
import skip.lib.Set;
import skip.ui.ComposeContext;

/** Two board block lambda bodies in one class; {@code $id} picks which one runs. */
public final class IndexedBoardBlockLambda implements Function3 {
    public final int $id;
    /**
     * Holds either the single PlacedBlock or the Array of the layer, depending on the constructor,
     * and invoke casts it back to the type its branch needs.
     */
    public final MutableStruct captured;
    public final BoardCanvasView board;
    public final Date now;
    public final double activeClearFadeProgress;
    public final int skipAnimationFrame;
    public final Set passedClearBlockIDs;

    /**
     * The Array overload always selects the layer branch (id 1).
     */
    public IndexedBoardBlockLambda(Array captured, BoardCanvasView board, Date now, double activeClearFadeProgress, int skipAnimationFrame, Set passedClearBlockIDs) {
        this.$id = 1;
        this.captured = captured;
        this.board = board;
        this.now = now;
        this.activeClearFadeProgress = activeClearFadeProgress;
        this.skipAnimationFrame = skipAnimationFrame;
        this.passedClearBlockIDs = passedClearBlockIDs;
    }

    /**
     * The PlacedBlock overload always selects the single-block branch (id 0); the two constructors
     * differ only in where the bound value sits in the parameter list.
     */
    public IndexedBoardBlockLambda(BoardCanvasView board, Date now, double activeClearFadeProgress, int skipAnimationFrame, Set passedClearBlockIDs, PlacedBlock captured) {
        this.$id = 0;
        this.board = board;
        this.captured = captured;
        this.now = now;
        this.activeClearFadeProgress = activeClearFadeProgress;
        this.skipAnimationFrame = skipAnimationFrame;
        this.passedClearBlockIDs = passedClearBlockIDs;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        // Because $id and the type of captured are set together, the casts below match in every
        // instance built by these constructors.
        switch($id) {
            case 0: return BoardCanvasView.composeBlock(this.board, (PlacedBlock) this.captured, this.now, this.activeClearFadeProgress, this.skipAnimationFrame, this.passedClearBlockIDs, (ComposeContext) arg0, (Composer) arg1, (Integer) arg2);
            default: return BoardCanvasView.drawBlockLayer((Array) this.captured, this.board, this.now, this.activeClearFadeProgress, this.skipAnimationFrame, this.passedClearBlockIDs, (ComposeContext) arg0, (Composer) arg1, (Integer) arg2);
        }
    }
}
