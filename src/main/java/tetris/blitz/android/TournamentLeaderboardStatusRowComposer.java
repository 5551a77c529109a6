/*
 * Wraps a TournamentLeaderboardStatusRow as one of two Function3 content bodies. The opcode fixed
 * at construction decides which static row routine receives the row along with the cast context,
 * Composer and changed value.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardStatusRowComposer implements Function3 {
    public final int opcode;
    public final TournamentLeaderboardStatusRow row;

    public TournamentLeaderboardStatusRowComposer(TournamentLeaderboardStatusRow row, int opcode) {
        this.opcode = opcode;
        this.row = row;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.opcode) {
            case 0:
                return TournamentLeaderboardStatusRow.statusContent(this.row, (ComposeContext) context, (Composer) composer, (Integer) changed);
            // Any opcode except 0, negatives included, uses the secondary status routine.
            default:
                return TournamentLeaderboardStatusRow.statusSecondaryContent(this.row, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
