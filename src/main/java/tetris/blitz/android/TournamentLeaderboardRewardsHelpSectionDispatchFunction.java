/*
 * Wraps a TournamentLeaderboardRewardsHelpSection as a Kotlin Function3, so its composeContent or
 * composeBody can be passed wherever composable content taking a ComposeContext, a Composer and
 * flags is expected.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardRewardsHelpSectionDispatchFunction implements Function3 {
    public final int selector;
    public final TournamentLeaderboardRewardsHelpSection section;

    /**
     * A selector of 0 picks composeContent; any other value picks composeBody, with no range
     * check.
     */
    public TournamentLeaderboardRewardsHelpSectionDispatchFunction(TournamentLeaderboardRewardsHelpSection section, int selector) {
        this.selector = selector;
        this.section = section;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1, Object obj2) {
        int selector = this.selector;
        TournamentLeaderboardRewardsHelpSection section = this.section;
        ComposeContext context = (ComposeContext) obj0;
        Composer composer = (Composer) obj1;
        // The Integer is unboxed before the switch, so a null third argument throws
        // NullPointerException regardless of the selector.
        int flags = ((Integer) obj2).intValue();
        switch (selector) {
            case 0:
                return TournamentLeaderboardRewardsHelpSection.composeContent(section, context, composer, flags);
            default:
                return TournamentLeaderboardRewardsHelpSection.composeBody(section, context, composer, flags);
        }
    }
}
