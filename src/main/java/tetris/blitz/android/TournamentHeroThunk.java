/*
 * Binds a TournamentLeaderboardHeroView to one of three static builders as a Kotlin Function0.
 * Index 0 builds the header, index 1 the footer, and every other value the body. Each builder
 * receives the stored hero view, and its result is returned unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentHeroThunk implements Function0 {
    public final int dispatchIndex;
    public final TournamentLeaderboardHeroView heroView;

    @Override
    public final Object invoke() {
        switch (this.dispatchIndex) {
            case 0:
                return TournamentLeaderboardHeroView.makeHeroHeader(this.heroView);
            case 1:
                return TournamentLeaderboardHeroView.makeHeroFooter(this.heroView);
            default:
                return TournamentLeaderboardHeroView.makeHeroBody(this.heroView);
        }
    }

    public TournamentHeroThunk(TournamentLeaderboardHeroView heroView, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.heroView = heroView;
    }
}
