/*
 * Compose-content closure over a TournamentLeaderboardView and a BlitzSizeProxy that builds either
 * the landscape or the responsive leaderboard layout. There is no kind parameter: the two
 * constructors take the same values in swapped order, and that order alone sets kind.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Compose-content closure for the leaderboard layouts; the constructor used picks the layout.
 */
public final class LeaderboardComposeThunk implements Function3 {
    public final int kind;
    public final BlitzSizeProxy sizeProxy;
    public final TournamentLeaderboardView leaderboardView;

    /**
     * View first, then proxy, gives kind 0 and the landscape layout.
     */
    public LeaderboardComposeThunk(TournamentLeaderboardView leaderboardView, BlitzSizeProxy sizeProxy) {
        this.kind = 0;
        this.leaderboardView = leaderboardView;
        this.sizeProxy = sizeProxy;
    }

    /**
     * Proxy first, then view, gives kind 1 and the responsive layout, so swapping arguments at a
     * call site changes which layout is drawn.
     */
    public LeaderboardComposeThunk(BlitzSizeProxy sizeProxy, TournamentLeaderboardView leaderboardView) {
        this.kind = 1;
        this.sizeProxy = sizeProxy;
        this.leaderboardView = leaderboardView;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext)p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)p2;
        int renderFlags = ((Integer)p3).intValue();
        if (this.kind == 0) {
            return TournamentLeaderboardView.composeLandscapeLayout(
                this.sizeProxy,
                this.leaderboardView,
                composeContext,
                composer,
                renderFlags
            );
        }
        // Both builders take the size proxy before the view, whichever constructor was used.
        return TournamentLeaderboardView.composeResponsiveLayout(
            this.sizeProxy,
            this.leaderboardView,
            composeContext,
            composer,
            renderFlags
        );
    }
}
