/*
 * Renders a TournamentLeaderboardRow through a Function3, choosing between its two row content
 * methods by selector.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardRowRenderer implements Function3 {
    public final TournamentLeaderboardRow row;

    // Chooses which content method invoke() forwards to
    public final int selector;

    public TournamentLeaderboardRowRenderer(TournamentLeaderboardRow row, int selector) {
        this.selector = selector;
        this.row = row;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        // Selector 0 calls composeRowContent0; any other value, not only 1, calls
        // composeRowContent1.
        switch (selector) {
            default:
                return TournamentLeaderboardRow.composeRowContent1(this.row, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 0:
                return TournamentLeaderboardRow.composeRowContent0(this.row, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

        }


    }
}
