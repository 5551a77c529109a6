/*
 * Bundles 29 no-argument factory calls into one Kotlin Function0, and the mode given to the
 * constructor picks which static method runs on each invoke. Targets include initial-state methods
 * of PowerupSelectionView, ReplayLibraryView, SelectedFinisherChangeStrip and
 * TournamentLeaderboardAvatarView, a presentation clock factory, eight keyboard router action
 * methods and two leaderboard aggregator defaults. No receiver or argument is captured, so the
 * result depends only on mode and on what the target returns at call time.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class SwitchedSupplierThunk implements Function0 {
    public SwitchedSupplierThunk(int mode) {
        this.mode = mode;
    }

    /**
     * The target is called anew on every invoke; this class keeps no earlier result.
     */
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return PowerupSelectionView.initialSelectionState();
            case 1:
                return PowerupSelectionView.initialHighlightState();
            case 2:
                return PowerupSelectionView.initialPageState();
            case 3:
                return PowerupSelectionView.initialDetailState();
            case 4:
                return PowerupSelectionView.initialConfirmationState();
            case 5:
                return PowerupSelectionView.initialAnimationState();
            case 6:
                return PowerupSelectionView.initialScrollState();
            case 7:
                return ReplayLibraryView.initialReplayListState();
            case 8:
                return ReplayLibraryView.initialSelectedReplayState();
            case 9:
                return ReplayLibraryView.initialSearchTextState();
            case 10:
                return ReplayLibraryView.initialSortOrderState();
            case 11:
                return ReplayLibraryView.initialFilterState();
            case 12:
                return ReplayLibraryView.initialDeleteConfirmationState();
            case 13:
                return ReplayLibraryView.initialLoadingState();
            case 14:
                return ReplayLibraryView.initialErrorState();
            case 15:
                return SelectedFinisherChangeStrip.initialStripState();
            case 16:
                return SelectedFinisherChangeStrip.initialStripAnimationState();
            // Mode 17 is the only route to TetrisBlitzAndroidPresentationClock, and modes 18
            // through 25 cover the eight keyboard router methods in order.
            case 17:
                return TetrisBlitzAndroidPresentationClock.createDefault();
            case 18:
                return TetrisBlitzKeyboardRouter.moveLeftAction();
            case 19:
                return TetrisBlitzKeyboardRouter.moveRightAction();
            case 20:
                return TetrisBlitzKeyboardRouter.softDropAction();
            case 21:
                return TetrisBlitzKeyboardRouter.hardDropAction();
            case 22:
                return TetrisBlitzKeyboardRouter.rotateClockwiseAction();
            case 23:
                return TetrisBlitzKeyboardRouter.rotateCounterClockwiseAction();
            case 24:
                return TetrisBlitzKeyboardRouter.holdAction();
            case 25:
                return TetrisBlitzKeyboardRouter.pauseAction();
            case 26:
                return TournamentLeaderboardAggregator.Companion.defaultStandings();
            case 27:
                return TournamentLeaderboardAggregator.Companion.defaultEntries();
            // Mode 28 and any value outside 0 to 27 fall through to
            // TournamentLeaderboardAvatarView.initialImageState.
            default:
                return TournamentLeaderboardAvatarView.initialImageState();
        }
    }

    public final int mode;
}
