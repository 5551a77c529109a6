/*
 * Wraps a TournamentLeaderboardFooter as a three-argument compose function that renders one of
 * four footer parts by branch. These are the button row (0), padded stack (1), status content (2)
 * or navigation footer (any other value). Each case forwards the footer, then the cast context and
 * composer, then the unboxed int.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardFooterComposeLambda implements Function3 {
    public final int branch;
    public final TournamentLeaderboardFooter footer;

    @Override
    public final Object invoke(Object context, Object composer, Object token) {
        // The casts run before the footer function does, so a wrong argument type fails with
        // ClassCastException and a null third argument fails with NullPointerException.
        switch (branch) {
            case 0:
                return TournamentLeaderboardFooter.composeButtonRow(footer, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 1:
                return TournamentLeaderboardFooter.composePaddedStack(footer, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 2:
                return TournamentLeaderboardFooter.composeStatusContent(footer, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            default:
                return TournamentLeaderboardFooter.composeNavigationFooter(footer, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
        }
    }

    public TournamentLeaderboardFooterComposeLambda(TournamentLeaderboardFooter footer2, int branch2) {
        branch = branch2;
        this.footer = footer2;
    }
}
