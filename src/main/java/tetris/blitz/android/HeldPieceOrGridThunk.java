/*
 * Bundles the inputs for one grid cell so it can be rendered later through a no-argument call. The
 * constructor used fixes the variant. The Array and HeldPieceView constructor sets 1 and routes to
 * HeldPieceView.composePieceCell, while the TimeWarpMatrixGrid and Color constructor sets 0 and
 * routes to TimeWarpMatrixGrid.composeGridCell. The shared source and view fields hold whatever
 * each constructor received, and invoke casts them back.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Array;
import skip.ui.Color;
import skip.ui.View;

/** Zero-argument callback for either a held piece cell or a time warp grid cell, picked by the constructor. */
public final class HeldPieceOrGridThunk implements Function0 {
    public final int variant;
    public final int index;
    public final int count;
    /**
     * Declared as Object so it can hold either the Array or the TimeWarpMatrixGrid. The branch in
     * invoke casts it back to the type its constructor stored.
     */
    public final Object source;
    public final View view;
    public final double scale;
    public final double offset;

    public HeldPieceOrGridThunk(int index, int count, Array source, HeldPieceView view, double scale, double offset) {
        variant = 1;
        this.index = index;
        this.count = count;
        this.source = source;
        this.view = view;
        this.scale = scale;
        this.offset = offset;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        View view = this.view;
        Object source = this.source;
        // The variant is set only by the two constructors, so each branch casts to the types its
        // own constructor stored. The callees take their arguments in different orders: the grid
        // cell takes the grid and scale before index, and the piece cell takes index and count
        // first.
        switch (variant) {
            case 0:
                {
                    TimeWarpMatrixGrid grid = (TimeWarpMatrixGrid) source;
                    Color color = (Color) view;
                    int count = this.count;
                    double offset = this.offset;
                    return TimeWarpMatrixGrid.composeGridCell(grid, this.scale, index, color, count, offset);
                }
            default:
                {
                    Array array = (Array) source;
                    HeldPieceView pieceView = (HeldPieceView) view;
                    double scale = this.scale;
                    double offset = this.offset;
                    return HeldPieceView.composePieceCell(index, this.count, array, pieceView, scale, offset);
                }
        }
    }

    /**
     * Sets variant 0, so invoke takes the TimeWarpMatrixGrid branch.
     */
    public HeldPieceOrGridThunk(TimeWarpMatrixGrid source, double scale, int index, Color view, int count, double offset) {
        variant = 0;
        this.source = source;
        this.scale = scale;
        this.index = index;
        this.view = view;
        this.count = count;
        this.offset = offset;
    }
}
