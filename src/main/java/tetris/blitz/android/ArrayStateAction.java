/*
 * Captures an Array and dispatches a single argument to one of eight static helpers, most of them
 * on GameState, choosing by the variant fixed at construction. The index variants (0, 1, 3, 4 and
 * 5) pass the Integer first and the captured array second. Variants 2, 6 and the default pass the
 * array first, followed by a typed value.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class ArrayStateAction implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final Array array;
    public ArrayStateAction(Array array, int variant) {
        this.variant = variant;
        this.array = array;
    }

    @Override
    public Object invoke(Object p1) {
        switch (variant) {
            case 0: {
                var index = (Integer)p1;
                return GameState.rowAt(index, array);
            }
            case 1: {
                var index = (Integer)p1;
                return GameState.columnAt(index, array);
            }
            case 2: {
                var plans = (Array)p1;
                return GameState.mergePlans(array, plans);
            }
            case 3: {
                var index = (Integer)p1;
                return GameState.cellAt(index, array);
            }
            case 4: {
                var index = (Integer)p1;
                return GameState.pieceAt(index, array);
            }
            case 5: {
                var index = (Integer)p1;
                return GameState.blockAt(index, array);
            }
            case 6: {
                var powerupType = (PowerupType)p1;
                return OdysseyHomeView.powerupMatch(array, powerupType);
            }
            // Any variant above 6 or below 0 treats the argument as a
            // TournamentParticipantIdentity and looks up that participant's leaderboard entry in
            // the captured array.
            default: {
                var identity = (TournamentParticipantIdentity)p1;
                return TournamentLeaderboardAggregator.Companion.entryForParticipant(array, identity);
            }
        }
    }
}
