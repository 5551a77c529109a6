/*
 * Defers one of twenty-nine single-argument calls on a BattlesPlaceholderView until invoke is
 * called with no arguments, which fits Function0 slots. The object holds only the view and a kind.
 * Each invoke calls the selected static method afresh and returns its result, so nothing is cached
 * between calls. Kind 0 reaches leaderboardSection through the fall-through after the switch,
 * kinds 1 through 28 have explicit cases, and any other value calls
 * battlesFriendsUnavailableState.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call into {@link BattlesPlaceholderView}; {@code kind} selects the target.
 */
public final class BattlesPlaceholderViewAction
implements Function0 {
    /**
     * No range check is made, so a value outside 0 to 28 silently yields the friends-unavailable
     * result instead of an error.
     */
    public final int kind;
    /**
     * The only argument forwarded to the target; each of the twenty-nine calls takes exactly this
     * view.
     */
    public final BattlesPlaceholderView view;

    public BattlesPlaceholderViewAction(BattlesPlaceholderView battlesPlaceholderView, int kind) {
        this.kind = kind;
        this.view = battlesPlaceholderView;
    }

    /**
     * The result is typed Object and its meaning differs by kind, so the caller must cast it
     * according to the kind it constructed.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        BattlesPlaceholderView battlesPlaceholderView = this.view;
        // Cases are matched by value, not by their descending order in the source, and default
        // applies only when no label equals kind.
        switch (kind) {
            default: {
                // Fallback for any unlisted kind, for example 29 or -1.
                return BattlesPlaceholderView.battlesFriendsUnavailableState(battlesPlaceholderView);
            }
            case 28: {
                return BattlesPlaceholderView.battlesTabStateFor(battlesPlaceholderView);
            }
            case 27: {
                return BattlesPlaceholderView.battlesLeaderboardState(battlesPlaceholderView);
            }
            case 26: {
                return BattlesPlaceholderView.battlesReplayState(battlesPlaceholderView);
            }
            case 25: {
                return BattlesPlaceholderView.battlesRewardState(battlesPlaceholderView);
            }
            case 24: {
                return BattlesPlaceholderView.battlesMatchState(battlesPlaceholderView);
            }
            case 23: {
                return BattlesPlaceholderView.battlesProfileState(battlesPlaceholderView);
            }
            case 22: {
                return BattlesPlaceholderView.battlesState(battlesPlaceholderView);
            }
            case 21: {
                return BattlesPlaceholderView.battlesRankContent(battlesPlaceholderView);
            }
            case 20: {
                return BattlesPlaceholderView.battlesStatusContent(battlesPlaceholderView);
            }
            case 19: {
                return BattlesPlaceholderView.battlesOpponentState(battlesPlaceholderView);
            }
            case 18: {
                return BattlesPlaceholderView.battlesFooterContent(battlesPlaceholderView);
            }
            case 17: {
                return BattlesPlaceholderView.battlesTabBarContent(battlesPlaceholderView);
            }
            case 16: {
                return BattlesPlaceholderView.battlesBodyContent(battlesPlaceholderView);
            }
            case 15: {
                return BattlesPlaceholderView.battlesSelectedTabContent(battlesPlaceholderView);
            }
            case 14: {
                return BattlesPlaceholderView.battlesOpponentView(battlesPlaceholderView);
            }
            case 13: {
                return BattlesPlaceholderView.battlesLeaderboardContent(battlesPlaceholderView);
            }
            case 12: {
                return BattlesPlaceholderView.BattlesPlaceholderView_battlesFindOpponentsBarView(battlesPlaceholderView);
            }
            case 11: {
                return BattlesPlaceholderView.leaderboardSectionContent(battlesPlaceholderView);
            }
            case 10: {
                return BattlesPlaceholderView.battlesLeaderboardScopeValue(battlesPlaceholderView);
            }
            case 9: {
                return BattlesPlaceholderView.battlesLeaderboardSection(battlesPlaceholderView);
            }
            case 8: {
                return BattlesPlaceholderView.battlesBodyLayout(battlesPlaceholderView);
            }
            case 7: {
                return BattlesPlaceholderView.battlesBody2(battlesPlaceholderView);
            }
            case 6: {
                return BattlesPlaceholderView.battlesMenuContent(battlesPlaceholderView);
            }
            case 5: {
                return BattlesPlaceholderView.battlesHeaderContent(battlesPlaceholderView);
            }
            case 4: {
                return BattlesPlaceholderView.BattlesPlaceholderView_findOpponentsBarAction(battlesPlaceholderView);
            }
            case 3: {
                return BattlesPlaceholderView.battlesTabContent(battlesPlaceholderView);
            }
            case 2: {
                return BattlesPlaceholderView.BattlesPlaceholderView_selectedTab(battlesPlaceholderView);
            }
            case 1: {
                return BattlesPlaceholderView.battlesMenuFooterAction(battlesPlaceholderView);
            }
            // Kind 0 falls through to leaderboardSection below. Deleting this empty label would
            // route kind 0 to the default instead.
            case 0: 
        }
        return BattlesPlaceholderView.leaderboardSection(battlesPlaceholderView);
    }
}
