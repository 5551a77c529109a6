package tetris.blitz.android

/** The block that the suspend function of the same name runs on the main actor, and the lambdas it hands on. */
internal class `TournamentLeaderboardPresentationStore$load$2`(
    private val store: TournamentLeaderboardPresentationStore,
    private val tournament: HostedTournament,
    private val goldStore: GoldStore,
) : suspend () -> Unit {
    override suspend fun invoke(): Unit = store.loadOnMainActor(tournament, goldStore)

    companion object {
        /** Only the most recent load may clear the loading flag. */
        @JvmStatic
        fun clearLoadingIfCurrent(store: TournamentLeaderboardPresentationStore, generation: Int): Unit? {
            if (store.loadGeneration == generation) {
                store._isLoading.wrappedValue = false
            }
            return Unit
        }
    }
}
