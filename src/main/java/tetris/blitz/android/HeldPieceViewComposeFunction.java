/*
 * Holds the layout inputs for a held-piece display and forwards them, with the compose context,
 * composer and flags from the Compose runtime, to HeldPieceView.composeHeldPiece in one fixed
 * order.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.Array;
import skip.ui.ComposeContext;

public final class HeldPieceViewComposeFunction implements Function3 {
    public final int firstIndex;
    public final Array cells;
    public final int secondIndex;
    public final HeldPieceView view;
    public final int thirdIndex;
    public final double firstSize;
    public final double secondSize;

    /**
     * Parameter order differs from the call order: view comes before secondIndex here, but invoke
     * passes secondIndex first, so reorder with the callee in mind.
     */
    public HeldPieceViewComposeFunction(int firstIndex, Array cells, HeldPieceView view, int secondIndex, double firstSize, double secondSize, int thirdIndex) {
        this.firstIndex = firstIndex;
        this.cells = cells;
        this.secondIndex = secondIndex;
        this.view = view;
        this.thirdIndex = thirdIndex;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object flags) {
        return HeldPieceView.composeHeldPiece(this.firstIndex, this.cells, this.secondIndex, this.view, this.thirdIndex, this.firstSize, this.secondSize, (ComposeContext)context, (Composer)composer, (Integer)flags);
    }
}
