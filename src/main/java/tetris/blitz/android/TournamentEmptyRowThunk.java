/*
 * Wraps a TournamentEmptyRow as a no-argument function that calls showEmptyMessage for code 0 and
 * refreshTournaments for any other code, returning that call's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Zero-argument callback that forwards to the TournamentEmptyRow handler picked by {@code variant}. */
public final class TournamentEmptyRowThunk implements Function0 {
    public final int variant;
    public final TournamentEmptyRow row;

    public TournamentEmptyRowThunk(TournamentEmptyRow row, int variant) {
        this.variant = variant;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        TournamentEmptyRow row = this.row;
        // Only 0 is singled out, so codes such as 1, 2 or -1 all run refreshTournaments.
        switch (variant) {
            case 0:
                return TournamentEmptyRow.showEmptyMessage(row);
            default:
                return TournamentEmptyRow.refreshTournaments(row);
        }
    }
}
