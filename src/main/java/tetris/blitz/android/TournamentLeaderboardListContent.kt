/*
 * Renders the tournament standings as a lazily built scrolling list, layered in a ZStack with a
 * second part beneath it. Rows are keyed by entry id, and each is a TournamentLeaderboardRow that
 * receives the list's shared scoring method and onReplay callback. The local player's entry is
 * added once more after the list, but only when its id matches none of the listed entries. The
 * companion's entryDetail puts a YOUR RANK caption above such a row.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.ui.*

/** The standings: one row per entry, then the local player's own row when it ranks below the listed ones. */
@Suppress("UNCHECKED_CAST")
internal class TournamentLeaderboardListContent(internal val entries: Array<TournamentLeaderboardEntry>, internal val localPlayerEntry: TournamentLeaderboardEntry?, internal val scoringMethod: TournamentScoringMethod, internal val onReplay: (TournamentLeaderboardEntry) -> Unit): View {
    override fun body(): View = listContent(this)

    companion object {
        @JvmStatic
        fun listContent(content: TournamentLeaderboardListContent): View = ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentLeaderboardListComposeLambda(content, 1)).Compose(composectx)
                // Later ZStack children draw over earlier ones, so part 1 lies beneath part 0.
                ComposeBuilder(TournamentLeaderboardListComposeLambda(content, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun composeContent(content: TournamentLeaderboardListContent, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val localEntry = content.localPlayerEntry
            ScrollView { ->
                LazyVStack(spacing = 0.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        ForEach(content.entries, id = { it.id }, content = LeaderboardEntryAction(content, 0) as (TournamentLeaderboardEntry) -> View).Compose(composectx)
                        // The extra row appears only when a local entry exists and no listed entry
                        // shares its id. For example, with the top 50 shown and the player ranked
                        // 120th, the row is appended, while a player ranked 7th is not shown
                        // twice. An empty list with a local entry yields that row alone.
                        if (localEntry != null && !content.entries.contains { it.id == localEntry.id }) {
                            (LeaderboardEntryAction(content, 1)(localEntry) as View).Compose(composectx)
                        }
                        ComposeResult.ok
                    }
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBackground(content: TournamentLeaderboardListContent, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A 35% black rectangle fills whatever space the ZStack gives it.
            Rectangle().fill(Color.black.opacity(0.35)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun entryRow(content: TournamentLeaderboardListContent, entry: TournamentLeaderboardEntry): View = ComposeBuilder(ComposeViewBuilder(4, entry, content))

        @JvmStatic
        fun entryRowContent(entry: TournamentLeaderboardEntry, content: TournamentLeaderboardListContent, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each row gets the list's scoring method and replay callback, so every row formats
            // scores and replays in the same way.
            TournamentLeaderboardRow(entry, content.scoringMethod, content.onReplay).Compose(composectx)
            return ComposeResult.ok
        }

        /** The local player's row under the top entries, set apart by a caption. */
        @JvmStatic
        fun entryDetail(content: TournamentLeaderboardListContent, entry: TournamentLeaderboardEntry): View = VStack(spacing = 0.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text("YOUR RANK").font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.7)).padding(Edge.Set.vertical, 6.0).Compose(composectx)
                entryRow(content, entry).Compose(composectx)
                ComposeResult.ok
            }
        }
    }
}
