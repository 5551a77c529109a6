package tetris.blitz.android

/** A battle notification the player opened, held until the main menu shows the battles screen for it. */
internal object BattleNotificationRoute {
    /** The opened notification's battle record, if it named one. */
    internal class Route(internal val recordID: String?)

    @Volatile
    private var pending: Route? = null

    @Synchronized
    fun markPendingBattleRoute(recordID: String?) {
        pending = Route(recordID)
    }

    @Synchronized
    fun consumePendingBattleRoute(): Route? {
        val route = pending
        pending = null
        return route
    }
}
