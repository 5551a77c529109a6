package tetris.blitz.android

/** A tournament notification the player opened, held until the main menu shows the tournaments screen for it. */
internal object TournamentNotificationRoute {
    /** The opened notification's tournament record, if it named one. */
    internal class Route(internal val recordID: String?)

    @Volatile
    private var pending: Route? = null

    @Synchronized
    fun markPendingTournamentRoute(recordID: String?) {
        pending = Route(recordID)
    }

    @Synchronized
    fun consumePendingTournamentRoute(): Route? {
        val route = pending
        pending = null
        return route
    }
}
