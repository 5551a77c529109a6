/*
 * Binds a HostedTournament to twelve single-argument operations spread over the aggregator's
 * companion, two nested callback classes and HostedTournament itself. Each branch casts the
 * argument to the type its callee expects and returns the callee's result unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Data;
import skip.foundation.Date;
import skip.foundation.URL;
import skip.lib.Array;

// Lambda holder bound to a tournament; caseIndex selects which body runs.
public final class TournamentLeaderboardDispatch implements Function1<Object, Object> {
    public final int caseIndex;
    public final HostedTournament tournament;

    public TournamentLeaderboardDispatch(HostedTournament tournament, int caseIndex) {
        this.caseIndex = caseIndex;
        this.tournament = tournament;
    }

    @Override
    public Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        HostedTournament hostedTournament = this.tournament;
        switch (caseIndex) {
            case 0:
                // Cases 0 and 10 and the default all go through
                // TournamentLeaderboardAggregator.Companion. Case 10 and the default both take a
                // TournamentAttemptRemoteRecord, so only the index separates matching a record
                // from mapping it.
                return TournamentLeaderboardAggregator.Companion.mapAttemptResult(hostedTournament, (TournamentLeaderboardAggregator.AttemptResult) p1);
            case 1:
                return TournamentLeaderboardCloudKitService$fetchLeaderboard$4.mapRemoteRecord(hostedTournament, (TournamentAttemptRemoteRecord) p1);
            case 2:
                return TournamentsPlaceholderView$refreshCatalog$2.matchesTournament(hostedTournament, (HostedTournament) p1);
            case 3:
                // Cases 3 and 7 pass the Date first and the tournament second, the reverse of
                // every other HostedTournament call here.
                return HostedTournament.withStartDate((Date) p1, hostedTournament);
            case 4:
                // Array is the raw skip.lib type, so this cast does not check its element type.
                return HostedTournament.withEntries(hostedTournament, (Array) p1);
            case 5:
                return HostedTournament.withModifiers(hostedTournament, (TournamentModifiers) p1);
            case 6:
                return HostedTournament.withUrl(hostedTournament, (URL) p1);
            case 7:
                return HostedTournament.withEndDate((Date) p1, hostedTournament);
            case 8:
                return HostedTournament.withRecurrenceRule(hostedTournament, (TournamentRecurrenceRule) p1);
            case 9:
                return HostedTournament.withData(hostedTournament, (Data) p1);
            case 10:
                return TournamentLeaderboardAggregator.Companion.recordMatchesTournament(hostedTournament, (TournamentAttemptRemoteRecord) p1);
            default:
                return TournamentLeaderboardAggregator.Companion.mapRecordToAttempt(hostedTournament, (TournamentAttemptRemoteRecord) p1);
        }
    }
}
