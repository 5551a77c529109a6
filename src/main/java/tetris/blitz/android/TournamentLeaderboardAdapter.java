/*
 * Turns a leaderboard view into a one-argument callback: depending on kind it builds a responsive
 * layout from a size, sets replay loading from a Boolean or reacts to a selected replay change.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class TournamentLeaderboardAdapter implements Function1 {
    public final int kind;
    public final TournamentLeaderboardView view;

    public TournamentLeaderboardAdapter(TournamentLeaderboardView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            // The size argument goes before the view here, unlike the other cases.
            case 0: return TournamentLeaderboardView.responsiveLayoutBuilder((BlitzSizeProxy) argument, view);
            case 1: return TournamentLeaderboardView.setReplayLoading(view, (Boolean) argument);
            // Kinds other than 0 and 1 expect a MatchReplay argument.
            default: return TournamentLeaderboardView.onSelectedReplayChange(view, (MatchReplay) argument);
        }
    }
}
