/*
 * Adapts a TournamentLeaderboardHeroView to a three-argument Kotlin function. Its rank badge,
 * stats row, title row or background can then be passed as separate content callbacks that share
 * one view. Invoke casts the incoming ComposeContext, Composer and Integer and forwards them after
 * the view.
 */
package tetris.blitz.android;

public final class TournamentLeaderboardHeroRenderer implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final TournamentLeaderboardHeroView view;

    public TournamentLeaderboardHeroRenderer(TournamentLeaderboardHeroView tournamentLeaderboardHeroView, int i) {
        this.variant = i;
        this.view = tournamentLeaderboardHeroView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Variant 0 gives the rank badge, 1 the stats row and 2 the title row. Any other value,
        // such as 3, selects heroBackground, and a null third argument throws on unboxing.
        switch (this.variant) {
            case 0:
                return TournamentLeaderboardHeroView.rankBadgeView(this.view, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return TournamentLeaderboardHeroView.statsRow(this.view, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return TournamentLeaderboardHeroView.titleRow(this.view, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            default:
                return TournamentLeaderboardHeroView.heroBackground(this.view, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
