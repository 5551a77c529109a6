package tetris.blitz.android

/** The block that the suspend function of the same name runs on the main actor, and the lambdas it hands on. */
internal class `TournamentCatalogStore$refresh$2`(
    private val store: TournamentCatalogStore,
) : suspend () -> Unit {
    override suspend fun invoke(): Unit = store.refreshOnMainActor()

    companion object {
        /** Only the most recent refresh clears the loading flag. */
        @JvmStatic
        fun clearLoadingIfCurrent(store: TournamentCatalogStore, generation: Int): Unit? {
            if (store.refreshGeneration == generation) {
                store._isLoading.wrappedValue = false
            }
            return Unit
        }
    }
}
