/*
 * Adapts eighteen BattlesPlaceholderView callbacks to a one-argument Kotlin function, so each can
 * be passed where a single-value handler is expected. The view is bound at construction and the
 * mode picks the callback. Invoke casts its one argument to the type that callback takes, which
 * ranges from opponents and dates to sets, replays, launch contexts and a loading flag.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.Set;

public final class BattlesPlaceholderViewHandler implements Function1 {
    // Selects which handler invoke dispatches to.
    public final int mode;
    public final BattlesPlaceholderView view;

    @Override
    public final Object invoke(Object obj) {
        // The argument type depends on the mode: 0, 4, 9, 10 and 12 expect a
        // BattlePlaceholderOpponent, 5 and 6 a Date, 7 and 11 a Set, and 1 an Array; a mismatch
        // throws ClassCastException.
        switch (mode) {
            // Opponent callbacks take the opponent first and the view second, while most others
            // take the view first.
            case 0:
                return BattlesPlaceholderView.challengeOpponent((BattlePlaceholderOpponent) obj, view);
            case 1:
                return BattlesPlaceholderView.updateOpponents((Array) obj, view);
            case 2:
                return BattlesPlaceholderView.selectTab(view, (BattleTab) obj);
            case 3:
                return BattlesPlaceholderView.openTurnBasedBattle(view, (GameCenterTurnBasedBattleSummary) obj);
            case 4:
                return BattlesPlaceholderView.inviteOpponent((BattlePlaceholderOpponent) obj, view);
            case 5:
                return BattlesPlaceholderView.updateLastRefresh(view, (Date) obj);
            case 6:
                return BattlesPlaceholderView.updateNextRefresh(view, (Date) obj);
            case 7:
                return BattlesPlaceholderView.updateDismissedBattles(view, (Set) obj);
            case 8:
                return BattlesPlaceholderView.selectLeaderboardScope(view, (BattleRankedLeaderboardScope) obj);
            case 9:
                return BattlesPlaceholderView.removeOpponent((BattlePlaceholderOpponent) obj, view);
            case 10:
                return BattlesPlaceholderView.showOpponentProfile((BattlePlaceholderOpponent) obj, view);
            case 11:
                return BattlesPlaceholderView.updateClaimedRewards(view, (Set) obj);
            case 12:
                return BattlesPlaceholderView.rematchOpponent((BattlePlaceholderOpponent) obj, view);
            case 13:
                return BattlesPlaceholderView.launchBattle(view, (GameCenterBattleLaunchContext) obj);
            case 14:
                return BattlesPlaceholderView.handleRewardReceipt(view, (CrossPlatformRankedBattleRewardReceipt) obj);
            case 15:
                return BattlesPlaceholderView.playReplay(view, (MatchReplay) obj);
            case 16:
                return BattlesPlaceholderView.updateSize(view, (BlitzSizeProxy) obj);
            // Mode 17 and any unlisted value expect a Boolean; a null argument passes this cast
            // unchanged.
            default:
                return BattlesPlaceholderView.setLoading(view, (Boolean) obj);
        }
    }

    public BattlesPlaceholderViewHandler(BattlesPlaceholderView battlesPlaceholderView, int mode) {
        this.mode = mode;
        view = battlesPlaceholderView;
    }
}
