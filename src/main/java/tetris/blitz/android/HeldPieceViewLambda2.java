/*
 * Captures the cells, grid size, offsets and slot data of a HeldPieceView and forwards them, with
 * Compose's arguments, to pieceCellsContent. There is no branch field, so every call makes that
 * same single call.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.Array;
import skip.ui.ComposeContext;

public final class HeldPieceViewLambda2 implements Function3 {
    public final Array cells;
    public final int columns;
    public final HeldPieceView view;
    public final int rows;
    public final int slot;
    public final double offsetY;
    public final double offsetX;
    public final int count;

    /**
     * The constructor order differs from the order used in invoke. Here the view comes before rows
     * and the offsets before count, while pieceCellsContent receives rows before the view and
     * count before the offsets.
     */
    public HeldPieceViewLambda2(Array array, int i, HeldPieceView heldPieceView, int i2, int i3, double d, double d2, int i4) {
        cells = array;
        columns = i;
        view = heldPieceView;
        rows = i2;
        slot = i3;
        count = i4;
        offsetX = d;
        offsetY = d2;
    }

    @Override
    public final Object invoke(Object $fileID, Object $line, Object arguments2) {
        ComposeContext context = (ComposeContext) $fileID;
        Composer composer = (Composer) $line;
        int changed = (Integer) arguments2;
        return HeldPieceView.pieceCellsContent(cells, columns, rows, view, slot, count, offsetX, offsetY, context, composer, changed);
    }
}
