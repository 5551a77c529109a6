/*
 * Compose-content closure that captures a view, two boolean flags and a BlitzSizeProxy. On invoke
 * it forwards them, with the unpacked context, composer and render flags, to one of four content
 * builders. The general constructor takes kind explicitly, while two typed constructors fix it to
 * 2 for the leaderboard view and 3 for the powerup selection view, so callers using those cannot
 * mismatch kind and view. Each builder takes the captured values in its own parameter order, which
 * the switch reproduces.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

/**
 * Compose-content closure that forwards the captured view, flags and size proxy
 * to the content function selected by {@code kind}.
 */
public final class ComposeContentDispatcher implements Function3 {
    public final int kind;
    public final View view;
    public final boolean flagOne;
    public final BlitzSizeProxy sizeProxy;
    public final boolean flagTwo;

    /**
     * With this form, kind 0 needs a TournamentCatalogHomeView and kind 1 a
     * TournamentCatalogLoadingView. Any kind other than 0 to 2 goes to the powerup selection
     * branch and needs a PowerupSelectionView, and a wrong view type is caught only by the cast at
     * invoke time.
     */
    public ComposeContentDispatcher(
        boolean flagOne,
        BlitzSizeProxy sizeProxy,
        View view,
        boolean flagTwo,
        int kind
    ) {
        this.kind = kind;
        this.flagOne = flagOne;
        this.sizeProxy = sizeProxy;
        this.view = view;
        this.flagTwo = flagTwo;
    }

    public ComposeContentDispatcher(
        boolean flagOne,
        boolean flagTwo,
        TournamentLeaderboardView leaderboardView,
        BlitzSizeProxy sizeProxy
    ) {
        this.kind = 2;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.view = leaderboardView;
        this.sizeProxy = sizeProxy;
    }

    public ComposeContentDispatcher(
        PowerupSelectionView powerupSelectionView,
        boolean flagOne,
        boolean flagTwo,
        BlitzSizeProxy sizeProxy
    ) {
        this.kind = 3;
        this.view = powerupSelectionView;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.sizeProxy = sizeProxy;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext)p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)p2;
        int renderFlags = ((Integer)p3).intValue();
        switch (this.kind) {
        case 0:
            return TournamentCatalogHomeView.composeHomeContent(
                this.flagOne,
                this.sizeProxy,
                (TournamentCatalogHomeView)this.view,
                this.flagTwo,
                composeContext,
                composer,
                renderFlags
            );
        case 1:
            return TournamentCatalogLoadingView.composeLoadingContent(
                this.flagOne,
                this.sizeProxy,
                (TournamentCatalogLoadingView)this.view,
                this.flagTwo,
                composeContext,
                composer,
                renderFlags
            );
        case 2:
            // The leaderboard builder takes both flags before the view and the size proxy after
            // it, unlike the catalog builders.
            return TournamentLeaderboardView.composeLeaderboardContent(
                this.flagOne,
                this.flagTwo,
                (TournamentLeaderboardView)this.view,
                this.sizeProxy,
                composeContext,
                composer,
                renderFlags
            );
        default:
            // This default branch is reached by kind 3 and by any other unlisted value from the
            // general constructor.
            return PowerupSelectionView.composeSelectionContent(
                (PowerupSelectionView)this.view,
                this.flagOne,
                this.flagTwo,
                this.sizeProxy,
                composeContext,
                composer,
                renderFlags
            );
        }
    }
}
