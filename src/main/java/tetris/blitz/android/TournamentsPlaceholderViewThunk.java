/*
 * Captures a TournamentsPlaceholderView and one HostedTournament, and when invoked as a Kotlin
 * Function0 either joins that tournament or calls onTournamentChanged for it, depending on
 * caseIndex.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Calls the TournamentsPlaceholderView helper selected by caseIndex for the captured tournament.
public final class TournamentsPlaceholderViewThunk implements Function0 {
    public final int caseIndex;
    public final TournamentsPlaceholderView view;
    public final HostedTournament tournament;

    public TournamentsPlaceholderViewThunk(TournamentsPlaceholderView view, HostedTournament tournament, int caseIndex) {
        this.view = view;
        this.tournament = tournament;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return TournamentsPlaceholderView.joinTournament(this.view, this.tournament);
            // Every index other than 0 calls onTournamentChanged, so only caseIndex 0 ever joins.
            default:
                return TournamentsPlaceholderView.onTournamentChanged(this.view, this.tournament);
        }
    }
}
