/*
 * Splits a leaderboard help view into composable parts; each adapter keeps the view and a kind,
 * and invoke forwards the context, composer and unboxed change flags to the overview, body, rules
 * or footer builder.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardHelpAdapter implements Function3<ComposeContext, Composer, Integer, Object> {
    public final int kind;
    public final TournamentLeaderboardHelpView view;

    public TournamentLeaderboardHelpAdapter(TournamentLeaderboardHelpView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(ComposeContext context, Composer composer, Integer changed) {
        // Unboxing throws NullPointerException when changed is null.
        int changedFlags = changed;
        switch (kind) {
            case 0: return TournamentLeaderboardHelpView.composeOverview(view, context, composer, changedFlags);
            case 1: return TournamentLeaderboardHelpView.composeBody(view, context, composer, changedFlags);
            case 2: return TournamentLeaderboardHelpView.composeRules(view, context, composer, changedFlags);
            // Kind 3 and every other unlisted value render the footer.
            default: return TournamentLeaderboardHelpView.composeFooter(view, context, composer, changedFlags);
        }
    }
}
