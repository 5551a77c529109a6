/*
 * Adapts a BattlesPlaceholderView to a three-argument function, so that each of its thirteen
 * static compose sections can be handed out as a separate content callback. The ComposeContext,
 * Composer and boxed int are cast once and passed through unchanged. caseIndex, fixed at
 * construction, picks the section, from the root body through the leaderboard, profile header,
 * find-opponents bar and lobby parts.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattlesPlaceholderViewLambda implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final BattlesPlaceholderView view;

    public BattlesPlaceholderViewLambda(BattlesPlaceholderView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        BattlesPlaceholderView view = this.view;
        // The casts happen before the switch, so a mismatched argument type or a null third
        // argument throws even in cases that would otherwise run.
        ComposeContext ctx = (ComposeContext)p1;
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
        int changed = (Integer)p3;
        switch (caseIndex) {
            case 0:
                return BattlesPlaceholderView.composeRootBody(view, ctx, c, changed);
            case 1:
                return BattlesPlaceholderView.battleLeaderboardSection(view, ctx, c, changed);
            case 2:
                return BattlesPlaceholderView.composeRankedProfileHeader(view, ctx, c, changed);
            case 3:
                return BattlesPlaceholderView.composeBattleBody(view, ctx, c, changed);
            case 4:
                return BattlesPlaceholderView.composeMainBody(view, ctx, c, changed);
            case 5:
                return BattlesPlaceholderView.composeBattleTabBody(view, ctx, c, changed);
            case 6:
                return BattlesPlaceholderView.battleTabContent2(view, ctx, c, changed);
            case 7:
                return BattlesPlaceholderView.composeLeaderboardSection(view, ctx, c, changed);
            case 8:
                return BattlesPlaceholderView.composeFindOpponentsBar(view, ctx, c, changed);
            case 9:
                return BattlesPlaceholderView.composeBodyContent(view, ctx, c, changed);
            case 10:
                return BattlesPlaceholderView.composeLeaderboardTitle(view, ctx, c, changed);
            case 11:
                return BattlesPlaceholderView.composeBattleTabContent(view, ctx, c, changed);
            // Indices 12 and above, and negative ones, all compose the battle lobby body.
            default:
                return BattlesPlaceholderView.composeBattleLobbyBody(view, ctx, c, changed);
        }
    }
}
