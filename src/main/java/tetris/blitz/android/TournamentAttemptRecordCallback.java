/*
 * A one-argument callback bound to a TournamentAttemptRemoteRecord. Branch 0 passes a Date to
 * updateServerCreatedAt, and any other branch compares the record with another through
 * TournamentLeaderboardAggregator.isSameAttempt.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;

public final class TournamentAttemptRecordCallback implements Function1 {
    public final int branch;
    public final TournamentAttemptRemoteRecord record;

    @Override
    public final Object invoke(Object value) {
        switch (branch) {
            case 0:
                return TournamentAttemptRemoteRecord.updateServerCreatedAt(record, (Date) value);
            default:
                // The bound record is the first argument and the invoked value the second, so each
                // call compares one fixed record against the value supplied.
                return TournamentLeaderboardAggregator.Companion.isSameAttempt(record, (TournamentAttemptRemoteRecord) value);
        }
    }

    public TournamentAttemptRecordCallback(TournamentAttemptRemoteRecord record2, int branch2) {
        branch = branch2;
        this.record = record2;
    }
}
