/*
 * Two-argument closure whose only captured value is kind. On invoke it casts both arguments to the
 * types the chosen GameState, FinisherType, FinisherChooserAlert or compose helper expects, then
 * returns that helper's result as is. Values 0 to 28 each map to one helper, and every other
 * value, negative ones included, goes to isStarfallLayoutForTesting. The instance holds no state
 * besides kind, so it can be invoked any number of times.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

import skip.lib.InOut;
import skip.lib.Tuple2;
import skip.lib.Tuple3;

/**
 * Two-argument closure (mostly comparators) whose body is selected by {@code kind}.
 */
public final class ComposableComparatorFunction implements Function2 {
    public final int kind;

    /**
     * There is no range check here: any int is accepted, and an out-of-range code selects the
     * default branch at invoke time.
     */
    public ComposableComparatorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
        // Here the arguments are a Composer and a boxed Integer rather than two values of one
        // type.
        case 0:
            return ComposableSingletons$MainKt.composeSaveableStateContent(
                (androidx.compose.runtime.Composer)p1,
                (Integer)p2
            );
        case 1:
            return FinisherChooserAlert.compareFinishers((FinisherType)p1, (FinisherType)p2);
        case 2:
            return FinisherType.Companion.compareByUnlockLevel((FinisherType)p1, (FinisherType)p2);
        case 3:
            // Casting null to Integer succeeds, so null arguments reach the helper unchanged.
            return GameState.linkerTargetsMatch((Integer)p1, (Integer)p2);
        case 4:
            return GameState.linkerTargets2((GameState.LinkerLazerTarget)p1, (GameState.LinkerLazerTarget)p2);
        case 5:
            return GameState.evaluateBoardStateRow((Integer)p1, (Integer)p2);
        case 6:
            return GameState.compareStarfallItemOrder((Tuple2)p1, (Tuple2)p2);
        case 7:
            return GameState.compareColumnIndices((Integer)p1, (Integer)p2);
        case 8:
            // Kinds 8 and 9 take a Double and then a PlacedBlock, so callers must pass arguments
            // in that order.
            return GameState.recordJubileeFlairPlacementFirst((Double)p1, (PlacedBlock)p2);
        case 9:
            return GameState.recordJubileeFlairPlacementSecond((Double)p1, (PlacedBlock)p2);
        case 10:
            return GameState.boardOccupancyKeysMatch((PlacedBlock)p1, (PlacedBlock)p2);
        case 11:
            return GameState.comparePlacedBlockOrder((PlacedBlock)p1, (PlacedBlock)p2);
        case 12:
            return GameState.compressLandedPowerupColumnsCheck((Integer)p1, (Integer)p2);
        case 13:
            return GameState.resolvePendingAllClearRainForTesting((Integer)p1, (Integer)p2);
        case 14:
            return GameState.activateMinoVortexPowerupCheck((Tuple2)p1, (Tuple2)p2);
        case 15:
            // The first argument must already be an InOut wrapper, not a plain value, or the cast
            // throws.
            return GameState.accumulateImpactPriority((InOut)p1, (Tuple2)p2);
        case 16:
            return GameState.compareJubileeFlairShinyTargets((PlacedBlock)p1, (PlacedBlock)p2);
        case 17:
            return GameState.compareCompactSuperCrusherSegment((PlacedBlock)p1, (PlacedBlock)p2);
        case 18:
            return GameState.compareGeminiDeltaSweepCells((GameState.GeminiDeltaSweepCell)p1, (GameState.GeminiDeltaSweepCell)p2);
        case 19:
            return GameState.compareImpactPriorityTriples((Tuple3)p1, (Tuple3)p2);
        case 20:
            return GameState.compareRowIndices((Integer)p1, (Integer)p2);
        case 21:
            return GameState.reachablePositionValue((Integer)p1, (Integer)p2);
        case 22:
            return GameState.startLastHurrahBreakupAndCascade3((GameState.LastHurrahBreakupBlock)p1, (GameState.LastHurrahBreakupBlock)p2);
        case 23:
            return GameState.minoRainFallingBlockStartYsCompare((GameState.FallingAnimationBlock)p1, (GameState.FallingAnimationBlock)p2);
        case 24:
            return GameState.compareStartingBoardRainBlocks((PlacedBlock)p1, (PlacedBlock)p2);
        case 25:
            return GameState.sortedVisibleTimeWarpBlocks2((PlacedBlock)p1, (PlacedBlock)p2);
        case 26:
            return GameState.compareLaneIndices((Integer)p1, (Integer)p2);
        case 27:
            return GameState.compareModeItemPairs((Tuple2)p1, (Tuple2)p2);
        case 28:
            return GameState.compareDoubleValues((Double)p1, (Double)p2);
        // Kind 29, and any code not listed above, casts both arguments to Integer, so passing
        // other types with an unlisted kind throws ClassCastException here.
        default:
            return GameState.isStarfallLayoutForTesting((Integer)p1, (Integer)p2);
        }
    }
}
