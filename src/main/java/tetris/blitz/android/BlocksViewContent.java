/*
 * Packages the block-drawing body of one of three piece views as a three-argument Kotlin function.
 * An Array of blocks, a row, a column and the target view are captured at construction. Invoke
 * passes them, with the ComposeContext, Composer and Integer it receives, in the same order to
 * each callee.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.Array;
import skip.ui.ComposeContext;
import skip.ui.View;

public final class BlocksViewContent implements Function3 {
    // Selects which content body invoke dispatches to.
    public final int mode;
    public final Array blocks;
    public final int row;
    public final int column;
    public final View target;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Mode 0 needs a CurrentPieceBlocksView target, mode 1 a PieceBlocksGroupView, and any
        // other mode a TappableGhostPiece; a mismatch throws ClassCastException.
        switch (mode) {
            case 0:
                return CurrentPieceBlocksView.blocksContent(blocks, row, column, (CurrentPieceBlocksView) target, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 1:
                return PieceBlocksGroupView.groupContent(blocks, row, column, (PieceBlocksGroupView) target, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            default:
                return TappableGhostPiece.ghostContent(blocks, row, column, (TappableGhostPiece) target, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
        }
    }

    public BlocksViewContent(Array array, int row, int column, View view, int mode) {
        this.mode = mode;
        blocks = array;
        this.row = row;
        this.column = column;
        target = view;
    }
}
