/*
 * Captures a UUID and tests a PlacedBlock argument against it with one of four GameState
 * predicates chosen by caseIndex, returning the boolean result boxed as an Object.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.UUID;

public final class UuidPlacedBlockPredicate implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final UUID uuid;

    public UuidPlacedBlockPredicate(UUID uuid, int caseIndex) {
        this.caseIndex = caseIndex;
        this.uuid = uuid;
    }

    @Override
    public final Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        UUID uuid = this.uuid;
        boolean matches;
        switch (caseIndex) {
            case 0:
                // Every branch casts p1 to PlacedBlock, so the same argument type works for all
                // four indices and only the predicate differs.
                matches = GameState.startPopcornWave3(uuid, (tetris.blitz.android.PlacedBlock)p1);
                break;
            case 1:
                matches = GameState.isSameBlockSource(uuid, (tetris.blitz.android.PlacedBlock)p1);
                break;
            case 2:
                matches = GameState.isFinisherTargetBlock(uuid, (tetris.blitz.android.PlacedBlock)p1);
                break;
            // Indices 3 and above, and negative ones, fall back to isPowerupSourceBlock.
            default:
                matches = GameState.isPowerupSourceBlock(uuid, (tetris.blitz.android.PlacedBlock)p1);
                break;
        }
        return matches;
    }
}
