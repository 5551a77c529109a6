/*
 * Binds a TournamentLeaderboardRow and a boolean to a Kotlin Function3 for composable content.
 * Each call forwards the row, the flag and the received ComposeContext, Composer and int to one of
 * four static content functions: rank, name, score or avatar.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class TournamentLeaderboardRowComposeAdapter implements Function3 {
    public final int selector;
    public final TournamentLeaderboardRow row;
    /**
     * Captured once and passed second to every target, so all four content functions of one
     * adapter see the same value.
     */
    public final boolean flag;

    public TournamentLeaderboardRowComposeAdapter(TournamentLeaderboardRow tournamentLeaderboardRow, boolean flag, int selector) {
        this.selector = selector;
        this.row = tournamentLeaderboardRow;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        TournamentLeaderboardRow tournamentLeaderboardRow = this.row;
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxed before the switch, so a null third argument throws NullPointerException for any
        // selector.
        int intValue = (Integer) p3;
        boolean flag = this.flag;
        switch (this.selector) {
            case 0:
                return TournamentLeaderboardRow.rankContent(tournamentLeaderboardRow, flag, composeContext, composer, intValue);
            case 1:
                return TournamentLeaderboardRow.nameContent(tournamentLeaderboardRow, flag, composeContext, composer, intValue);
            case 2:
                return TournamentLeaderboardRow.scoreContent(tournamentLeaderboardRow, flag, composeContext, composer, intValue);
            // Selector 3 and every value outside 0 to 2 draw the avatar content.
            default:
                return TournamentLeaderboardRow.avatarContent(tournamentLeaderboardRow, flag, composeContext, composer, intValue);
        }
    }
}
