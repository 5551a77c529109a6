/*
 * Holds one TournamentLeaderboardRulesHelpSection and composes either the whole section or just
 * its items when invoked as a Kotlin Function3.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Composable content of the rules help section, selected by caseIndex.
public final class TournamentLeaderboardRulesHelpSectionComposable implements Function3 {
    public final int caseIndex;
    public final TournamentLeaderboardRulesHelpSection section;

    public TournamentLeaderboardRulesHelpSectionComposable(TournamentLeaderboardRulesHelpSection section, int caseIndex) {
        this.section = section;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The Object arguments are cast to ComposeContext, Composer and Integer in turn; caseIndex
        // 0 selects the whole section and any other value the item list.
        switch (this.caseIndex) {
            case 0:
                return TournamentLeaderboardRulesHelpSection.composeRulesHelpSection(this.section, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                return TournamentLeaderboardRulesHelpSection.composeRulesHelpItems(this.section, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
