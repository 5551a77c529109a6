/*
 * Holds a TournamentLeaderboardHelpView with a kind code, and invoke hands the view to
 * openHelpAction for 0, closeHelpAction for 1 and toggleHelpAction for every other value.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Closure that calls one of the leaderboard help view's actions, selected by {@code kind}.
 */
public final class LeaderboardHelpThunk implements Function0 {
    public final int kind;
    public final TournamentLeaderboardHelpView view;

    public LeaderboardHelpThunk(TournamentLeaderboardHelpView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
        case 0:
            return TournamentLeaderboardHelpView.openHelpAction(this.view);
        case 1:
            return TournamentLeaderboardHelpView.closeHelpAction(this.view);
        // Every kind other than 0 and 1 lands here, so an unexpected code toggles the help rather
        // than failing.
        default:
            return TournamentLeaderboardHelpView.toggleHelpAction(this.view);
        }
    }
}
