package tetris.blitz.android

import skip.foundation.Date
import skip.lib.MutableStruct
import skip.lib.sref
import skip.ui.Binding
import skip.ui.View

internal class TournamentsPlaceholderView: View, MutableStruct {

    /**
     * Defaults are evaluated on each call that omits them, so each such view gets its own
     * leaderboard and completion stores and its own current time. Loading starts true unless
     * stated.
     */
    constructor(settings: GameSettings, store: TournamentCatalogStore, activeTournamentId: Binding<String?>, isSubmittingTournamentAttempt: Binding<Boolean>, submitTournamentAttempt: (Tournament, TournamentGameplaySession) -> Unit, syncRanking: () -> Unit, leaderboardStore: TournamentLeaderboardPresentationStore = TournamentLeaderboardPresentationStore(), completionStore: TournamentAttemptCompletionStore = TournamentAttemptCompletionStore(), now: Date = Date.now.sref(), isLoadingActiveTournaments: Boolean = true) {
        this.settings = settings
        this.store = store
        // Bindings let this view write the active tournament id and submitting flag back to its
        // owner.
        this.activeTournamentId = activeTournamentId
        this.isSubmittingTournamentAttempt = isSubmittingTournamentAttempt
        this.submitTournamentAttempt = submitTournamentAttempt
        this.syncRanking = syncRanking
        this.leaderboardStore = leaderboardStore
        this.completionStore = completionStore
        this.now = now
        this.isLoadingActiveTournaments = isLoadingActiveTournaments
    }
}
