/*
 * Captures a GameState, a score, a request UUID and a set of garbage UUIDs. On invoke it passes
 * all four, in that order, to one of two static GameState methods picked by the index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.UUID;
import skip.lib.Set;

public final class GameStateUuidTask implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final Set<UUID> clearingGarbageIds;
    public final UUID finalLeaderboardDispatchRequestID;
    public final int finalLeaderboardDispatchScore;
    /**
     * This field and the three above it are handed to clearGarbageIds as well as to
     * finalLeaderboardDispatch, so they serve both branches.
     */
    public final GameState finalLeaderboardDispatchState;

    public GameStateUuidTask(GameState gameState, int score, UUID requestId, Set<UUID> garbageIds, int caseIndex) {
        this.caseIndex = caseIndex;
        this.finalLeaderboardDispatchState = gameState;
        this.finalLeaderboardDispatchScore = score;
        this.finalLeaderboardDispatchRequestID = requestId;
        this.clearingGarbageIds = garbageIds;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return GameState.finalLeaderboardDispatch(this.finalLeaderboardDispatchState, this.finalLeaderboardDispatchScore, this.finalLeaderboardDispatchRequestID, this.clearingGarbageIds);
            // Every index except 0 runs clearGarbageIds.
            default:
                return GameState.clearGarbageIds(this.finalLeaderboardDispatchState, this.finalLeaderboardDispatchScore, this.finalLeaderboardDispatchRequestID, this.clearingGarbageIds);
        }
    }
}
