/*
 * Builds the composable cell lambdas for two grids from the row, column, size and spacing captured
 * at construction. Each constructor fixes the index and stores the grid-specific objects in the
 * shared content and view fields; invoke casts them back for the matching cell body and adds the
 * Compose context, composer and changed flags.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.lib.Array;
import skip.ui.Color;
import skip.ui.ComposeContext;
import skip.ui.View;

/** Composable cell content for TimeWarpMatrixGrid (index 0) or HeldPieceView (index 1). */
public final class HeldPieceViewCallback implements Function3 {

    public final int index;

    /**
     * Index 0 form: content holds the TimeWarpMatrixGrid and view holds the Color.
     */
    public HeldPieceViewCallback(TimeWarpMatrixGrid content, double size, int row, Color view, int column, double spacing) {
        index = 0;
        this.content = content;
        this.size = size;
        this.row = row;
        this.view = view;
        this.column = column;
        this.spacing = spacing;
    }

    /**
     * Index 1 form: content holds the piece Array and view holds the HeldPieceView.
     */
    public HeldPieceViewCallback(int row, int column, Array content, HeldPieceView view, double size, double spacing) {
        index = 1;
        this.row = row;
        this.column = column;
        this.content = content;
        this.view = view;
        this.size = size;
        this.spacing = spacing;
    }

    public final double size;

    public final double spacing;

    public final int row;

    public final int column;

    /**
     * Object because it is a grid in one form and an array in the other.
     */
    public final Object content;

    /**
     * Typed View yet also given a Color by the first constructor, so Color must be assignable to
     * View.
     */
    public final View view;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (index) {
            case 0:
                // Argument order differs per branch: the grid cell takes the grid, size and row
                // before the color, while the piece cell starts with row and column.
                return TimeWarpMatrixGrid.cellContent((TimeWarpMatrixGrid) content, size, row, (Color) view, column, spacing, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                return HeldPieceView.pieceCellContent(row, column, (Array) content, (HeldPieceView) view, size, spacing, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
