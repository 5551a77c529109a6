/*
 * A zero-argument action bound to a TournamentLeaderboardView that runs one of nineteen functions
 * chosen by branch. The getter-named branches read selected replay, loading, downloading, error,
 * help and claim confirmation state. The others build the body, standings and headers, or show and
 * hide help, show and dismiss the claim confirmation, clear replay state and stop replay loading.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentLeaderboardViewAction implements Function0 {
    public final int branch;
    public final TournamentLeaderboardView view;

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                return Boolean.valueOf(TournamentLeaderboardView.getSelectedReplayState(view));
            case 1:
                return Boolean.valueOf(TournamentLeaderboardView.getReplayIsLoadingState(view));
            case 2:
                return Boolean.valueOf(TournamentLeaderboardView.getDownloadingReplayState(view));
            case 3:
                return TournamentLeaderboardView.getReplayErrorState(view);
            case 4:
                return TournamentLeaderboardView.bodyBuilder(view);
            case 5:
                return TournamentLeaderboardView.standingsBuilder(view);
            case 6:
                return TournamentLeaderboardView.leaderboardHeaderBuilder(view);
            case 7:
                return TournamentLeaderboardView.hideHelp(view);
            case 8:
                return TournamentLeaderboardView.dismissClaimConfirmation(view);
            case 9:
                return TournamentLeaderboardView.clearReplayError(view);
            case 10:
                return Boolean.valueOf(TournamentLeaderboardView.isReplayLoading(view));
            case 11:
                return TournamentLeaderboardView.clearSelectedReplay(view);
            case 12:
                return TournamentLeaderboardView.leaderboardStandingsBuilder(view);
            case 13:
                return TournamentLeaderboardView.showClaimConfirmation(view);
            case 14:
                return TournamentLeaderboardView.showHelp(view);
            case 15:
                return TournamentLeaderboardView.detailHeaderBuilder(view);
            case 16:
                return Boolean.valueOf(TournamentLeaderboardView.getShowingHelpState(view));
            case 17:
                return Boolean.valueOf(TournamentLeaderboardView.getClaimConfirmationState(view));
            default:
                // Any branch outside 0 to 17 calls stopReplayLoading on a separate helper class
                // rather than on TournamentLeaderboardView, still passing the bound view.
                return TournamentLeaderboardView$downloadAndWatchReplay$1.stopReplayLoading(view);
        }
    }

    public TournamentLeaderboardViewAction(TournamentLeaderboardView view2, int branch2) {
        branch = branch2;
        this.view = view2;
    }
}
