/*
 * Binds a BattlesPlaceholderView into a no-argument Kotlin function with 21 possible targets, each
 * a static call taking only the view. Modes 0 to 9 reach the methods named for view state (copy
 * report, ranked hub, history, mystery, result, reward saver, replay loading, save slot, replay
 * error, taunt target), modes 10 to 18 the tap and body actions, mode 19 the body visibility
 * check, and anything else the replay download-and-watch path.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattlesPlaceholderAction implements Function0 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final BattlesPlaceholderView view;

    public BattlesPlaceholderAction(BattlesPlaceholderView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        BattlesPlaceholderView view = this.view;
        // Mode is read once per call and never changes, since the field is final; the same
        // instance can be invoked repeatedly with identical dispatch.
        switch (mode) {
            case 0: {
                return BattlesPlaceholderView.didCopyReportState(view);
            }
            case 1: {
                return BattlesPlaceholderView.rankedHubState(view);
            }
            case 2: {
                return BattlesPlaceholderView.battleHistoryState(view);
            }
            case 3: {
                return BattlesPlaceholderView.evaluateMysteryState(view);
            }
            case 4: {
                return BattlesPlaceholderView.battleResultState(view);
            }
            case 5: {
                return BattlesPlaceholderView.battleRewardStateSaver(view);
            }
            case 6: {
                return BattlesPlaceholderView.replayLoadingState(view);
            }
            case 7: {
                return BattlesPlaceholderView.evaluateSaveSlotState(view);
            }
            case 8: {
                return BattlesPlaceholderView.replayErrorMessageState(view);
            }
            case 9: {
                return BattlesPlaceholderView.tauntTargetState(view);
            }
            case 10: {
                return BattlesPlaceholderView.onRankedProfileHeaderTap(view);
            }
            case 11: {
                return BattlesPlaceholderView.bodyStatusAction(view);
            }
            case 12: {
                return BattlesPlaceholderView.onBodyTapAction(view);
            }
            case 13: {
                return BattlesPlaceholderView.onBodyAction(view);
            }
            case 14: {
                return BattlesPlaceholderView.bodyBackAction(view);
            }
            case 15: {
                return BattlesPlaceholderView.onRankedBannerTapped(view);
            }
            case 16: {
                return BattlesPlaceholderView.bodyRefreshAction(view);
            }
            case 17: {
                return BattlesPlaceholderView.bodyRewardAction(view);
            }
            case 18: {
                return BattlesPlaceholderView.bodyMatchAction(view);
            }
            case 19: {
                return BattlesPlaceholderView.isBattleBodyVisible(view);
            }
            // The default branch is the only one not on BattlesPlaceholderView itself; it calls
            // watchReplay on BattlesPlaceholderView$downloadAndWatchBattleReplay$1, and it also
            // catches every mode outside 0 to 19, so a mistyped mode silently triggers replay
            // watching instead of failing.
            default: {
                return BattlesPlaceholderView$downloadAndWatchBattleReplay$1.watchReplay(view);
            }
        }
    }
}
