/*
 * Captures a TournamentParticipantIdentity and applies one of four static helpers to a single
 * argument together with it. Case 0 takes a TournamentFinalStanding. Cases 1, 2 and the default
 * take a TournamentLeaderboardEntry and call TournamentLeaderboardAggregator.Companion helpers.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class TournamentParticipantIdentityLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final TournamentParticipantIdentity identity;

    public TournamentParticipantIdentityLambda(TournamentParticipantIdentity identity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.identity = identity;
    }

    @Override
    public final Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        TournamentParticipantIdentity identity = this.identity;
        switch (caseIndex) {
            case 0:
                // Only this case expects a TournamentFinalStanding. Passing a leaderboard entry
                // here, or a standing to any other case, throws ClassCastException.
                return TournamentRewardCloudKitService$fetchRemoteSnapshot$4.matchesParticipant(identity, (TournamentFinalStanding)p1);
            case 1:
                return TournamentLeaderboardAggregator.Companion.entryMatchesIdentity(identity, (TournamentLeaderboardEntry)p1);
            case 2:
                return TournamentLeaderboardAggregator.Companion.entryHasIdentity(identity, (TournamentLeaderboardEntry)p1);
            default:
                return TournamentLeaderboardAggregator.Companion.entryIdentityKey(identity, (TournamentLeaderboardEntry)p1);
        }
    }
}
