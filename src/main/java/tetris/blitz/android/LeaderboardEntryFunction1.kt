package tetris.blitz.android

// Dispatches a leaderboard entry to one of two store callbacks, chosen by index.
internal class LeaderboardEntryFunction1(val store: TournamentLeaderboardPresentationStore, val context: kotlin.jvm.internal.Ref.ObjectRef<Any?>, val index: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The cast runs before the branch, so a non-entry argument throws whatever the index.
        val value = p1 as TournamentLeaderboardEntry
        return when (index) {
            0 -> TournamentLeaderboardPresentationStore.entryLambda0(store, context, value)
            else -> TournamentLeaderboardPresentationStore.entryLambda1(store, context, value)
        }
    }
}
