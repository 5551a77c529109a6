/*
 * Applies results to a captured TournamentAttemptJournal through a one-argument function. Variant
 * 0 takes a single TournamentAttemptProgress, while any other value takes an Array of results and
 * hands it to applyProgressArray. The journal goes first in both calls, and the return value
 * passes through unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class TournamentAttemptJournalAction implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final TournamentAttemptJournal journal;
    public TournamentAttemptJournalAction(TournamentAttemptJournal journal, int variant) {
        this.variant = variant;
        this.journal = journal;
    }

    @Override
    public Object invoke(Object p1) {
        switch (variant) {
            case 0:
                var attempt = (TournamentAttemptProgress)p1;
                return TournamentAttemptJournal.applyProgress(journal, attempt);
            default:
                var results = (Array)p1;
                return TournamentAttemptJournal.applyProgressArray(journal, results);
        }
    }
}
