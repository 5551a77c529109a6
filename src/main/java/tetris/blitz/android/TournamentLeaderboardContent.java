/*
 * Binds a TournamentLeaderboardView into a three-argument Compose content lambda that composes one
 * of six parts of the view selected by mode: standings menu, footer, body, detail header,
 * background with overlays, or the leaderboard list.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardContent implements Function3 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final TournamentLeaderboardView view;

    public TournamentLeaderboardContent(TournamentLeaderboardView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int mode = this.mode;
        TournamentLeaderboardView view = this.view;
        ComposeContext context = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        // The context, composer and changed value are passed through exactly as received; this
        // class neither reads nor alters them beyond the casts.
        int changed = (Integer) changedArg;
        switch (mode) {
            case 0: {
                return TournamentLeaderboardView.composeStandingsMenu(view, context, composer, changed);
            }
            case 1: {
                return TournamentLeaderboardView.composeFooter(view, context, composer, changed);
            }
            case 2: {
                return TournamentLeaderboardView.composeBody(view, context, composer, changed);
            }
            case 3: {
                return TournamentLeaderboardView.composeDetailHeader(view, context, composer, changed);
            }
            case 4: {
                return TournamentLeaderboardView.composeBackgroundAndOverlays(view, context, composer, changed);
            }
            // Mode 5 and any unlisted value, negative ones included, compose the leaderboard list.
            default: {
                return TournamentLeaderboardView.composeLeaderboardList(view, context, composer, changed);
            }
        }
    }
}
