/*
 * Binds one PlacedBlock to seven single-argument operations, each expecting its own argument type.
 * invoke passes the captured block and casts the argument per kind: 0 a FallingAnimationBlock, 1
 * and 4 another PlacedBlock, 2 and 3 an Integer placed before the block, 5 an OdysseyMinoFeature,
 * and any other kind a Date.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;

/**
 * Lambda bound to a placed block; {@code kind} selects the operation.
 */
public final class PlacedBlockMapper implements Function1 {
    public final int kind;
    public final PlacedBlock block;

    /**
     * Unlike most of the lambdas here, kind comes first in this constructor.
     */
    public PlacedBlockMapper(int kind, PlacedBlock placedBlock) {
        this.kind = kind;
        this.block = placedBlock;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        PlacedBlock placedBlock = this.block;
        switch (kind) {
            default: {
                return PlacedBlock.applyMinoPopAnimationStartedAt(placedBlock, (Date)value);
            }
            case 5: {
                return PlacedBlock.applyOdysseyMinoFeature(placedBlock, (OdysseyMinoFeature)value);
            }
            case 4: {
                return GameState.compareGravityGroupBlocks(placedBlock, (PlacedBlock)value);
            }
            case 3: {
                // Kinds 3 and 2 pass the Integer as the first argument and the captured block
                // second, the reverse of the other kinds.
                return GameState.shouldShiftNormalBlockDown((Integer)value, placedBlock);
            }
            case 2: {
                return GameState.restoreEmptiedFrenzyRowsAtomically2((Integer)value, placedBlock);
            }
            case 1: {
                return GameState.isGravityChainOrdered(placedBlock, (PlacedBlock)value);
            }
            case 0: 
        }
        return GameState.settleStarfallBlockCheck(placedBlock, (GameState.FallingAnimationBlock)value);
    }
}
