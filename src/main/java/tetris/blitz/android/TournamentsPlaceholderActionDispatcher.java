/*
 * Binds a TournamentsPlaceholderView to one of seven static routines, so the view can hand them
 * out as no-argument Function0 callbacks. invoke passes the stored view to the routine its opcode
 * names and returns the result unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentsPlaceholderActionDispatcher implements Function0 {
    public final int opcode;
    public final TournamentsPlaceholderView view;

    public TournamentsPlaceholderActionDispatcher(TournamentsPlaceholderView view, int opcode) {
        this.opcode = opcode;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.opcode) {
            case 0:
                return TournamentsPlaceholderView.dismissLeaderboard(this.view);
            case 1:
                return TournamentsPlaceholderView.onLeaderboardRefresh(this.view);
            case 2:
                return TournamentsPlaceholderView.buildContent(this.view);
            case 3:
                return TournamentsPlaceholderView.leaderboardStoreState(this.view);
            case 4:
                return TournamentsPlaceholderView.attemptCompletionStateOf(this.view);
            case 5:
                return TournamentsPlaceholderView.deviceDateState(this.view);
            // Opcode 6 and any value outside 0 to 5 reach createDeviceDateState, not
            // deviceDateState, which is opcode 5.
            default:
                return TournamentsPlaceholderView.createDeviceDateState(this.view);
        }
    }
}
