/*
 * Lets one TournamentLeaderboardListContent be handed out as a three-argument compose callback,
 * forwarding the cast context, composer and changed value to its static composeContent or
 * composeBackground function.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardListComposeLambda implements Function3 {
    public final int $$caseIndex;
    public final TournamentLeaderboardListContent content;

    public TournamentLeaderboardListComposeLambda(TournamentLeaderboardListContent tournamentLeaderboardListContent, int i) {
        this.$$caseIndex = i;
        this.content = tournamentLeaderboardListContent;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        // Only index 0 draws the content; any other value, not only 1, draws the background, so an
        // unknown index is not rejected here.
        switch (this.$$caseIndex) {
            case 0:
                return TournamentLeaderboardListContent.composeContent(this.content, (ComposeContext) context, (Composer) composer, (Integer) changed);
            default:
                return TournamentLeaderboardListContent.composeBackground(this.content, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
