/*
 * Acts as a one-argument predicate over PlacedBlock values. Each block is tested against a stored
 * threshold and anchor block through one of two static GameState filters, chosen by the index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class PlacedBlockFilter implements Function1 {
    public final PlacedBlock anchorBlock;
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final int threshold;

    /**
     * The constructor takes caseIndex second, but the filters receive the threshold, then the
     * anchor, then the tested block.
     */
    public PlacedBlockFilter(int threshold, int caseIndex, PlacedBlock anchorBlock) {
        this.caseIndex = caseIndex;
        this.threshold = threshold;
        this.anchorBlock = anchorBlock;
    }

    @Override
    public final Object invoke(Object value) {
        PlacedBlock block = (PlacedBlock) value;
        boolean matches;
        switch (this.caseIndex) {
            case 0:
                matches = GameState.filterPlacedBlock(this.threshold, this.anchorBlock, block);
                break;
            default:
                matches = GameState.filterPlacedBlockAlternate(this.threshold, this.anchorBlock, block);
                break;
        }
        // The primitive result is boxed because Function1.invoke must return an Object.
        return Boolean.valueOf(matches);
    }
}
