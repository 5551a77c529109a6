/*
 * Captures a HeldPieceView together with an Array, an index, a count, a size, a scaleX and an
 * offset, and maps an integer argument to HeldPieceView.heldPieceCell with all of them. Unlike the
 * classes around it, it has a single body and no case selection.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class HeldPieceViewLambda implements Function1 {
    public final Array values;
    public final int index;
    public final HeldPieceView view;
    public final int count;
    public final int size;
    public final double scaleX;
    public final double offset;

    public HeldPieceViewLambda(int index, Array values, HeldPieceView view, int count, double scaleX, double offset, int size) {
        this.values = values;
        this.index = index;
        this.view = view;
        this.count = count;
        this.size = size;
        this.scaleX = scaleX;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object p1) {
        Array values = this.values;
        int index = this.index;
        HeldPieceView view = this.view;
        int count = this.count;
        int size = this.size;
        double scaleX = this.scaleX;
        double offset = this.offset;
                // The argument becomes the last parameter, i. A null p1 fails on unboxing before
                // heldPieceCell runs.
                int i = (Integer)p1;
                return HeldPieceView.heldPieceCell(values, index, view, count, size, scaleX, offset, i);
    }
}
