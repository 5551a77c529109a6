/*
 * Holds the inputs of one ghost-blocks composable body and passes them, together with the three
 * arguments supplied at invoke, directly to GhostPieceBlocksView.ghostBlocksBody.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.Array;
import skip.ui.ComposeContext;

public final class GhostPieceBlocksFunction implements Function3 {

    public final Array blocks;
    public final int row;
    public final int column;
    public final GhostPieceBlocksView view;
    public final Date date;

    /**
     * The constructor takes column last, after view and date, while the body call wants row and
     * column side by side. Callers must therefore follow this constructor order, not the call
     * order.
     */
    public GhostPieceBlocksFunction(Array blocks, int row, GhostPieceBlocksView view, Date date, int column) {
        this.blocks = blocks;
        this.row = row;
        this.column = column;
        this.view = view;
        this.date = date;
    }

    @Override
    public final Object invoke(Object a1, Object a2, Object a3) {
        return GhostPieceBlocksView.ghostBlocksBody(blocks, row, column, view, date, (ComposeContext)a1, (Composer)a2, (Integer)a3);
    }
}
