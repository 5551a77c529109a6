/*
 * Paints the background of one leaderboard row as two layers in a ZStack: a tinted rectangle
 * chosen from the rank and whether the row is the local player's, and a border delegated to
 * TournamentLeaderboardRow. The builder at index 0 is drawn beneath the one at index 1.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** A leaderboard row's fill: gold, silver and bronze tints for the top three, blue for the local player. */
internal class TournamentLeaderboardRowBackground(internal val rank: Int, internal val isLocalPlayer: Boolean): View {
    override fun body(): View = backgroundContent(this)

    companion object {
        @JvmStatic
        fun backgroundContent(background: TournamentLeaderboardRowBackground): View = ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentRowBackgroundComposeFunction(background, 0)).Compose(composectx)
                ComposeBuilder(TournamentRowBackgroundComposeFunction(background, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun composeRowFill(background: TournamentLeaderboardRowBackground, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The local player check comes first, so a local player ranked 1 gets blue, not gold.
            val tint = when {
                background.isLocalPlayer -> Color(red = 0.10, green = 0.35, blue = 0.75)
                background.rank == 1 -> Color(red = 0.55, green = 0.42, blue = 0.08)
                background.rank == 2 -> Color(red = 0.40, green = 0.42, blue = 0.46)
                background.rank == 3 -> Color(red = 0.45, green = 0.27, blue = 0.12)
                else -> Color.black
            }
            // Highlighted rows use 0.55 opacity and others 0.35. Because the test is rank <= 3, a
            // rank of 0 or below also gets 0.55, over a black tint.
            Rectangle().fill(tint.opacity(if (background.isLocalPlayer || background.rank <= 3) 0.55 else 0.35)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRowBorder(background: TournamentLeaderboardRowBackground, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Returns the ComposeResult of the shared highlight state directly instead of
            // ComposeResult.ok.
            return TournamentLeaderboardRow.rowHighlightState(background.isLocalPlayer).Compose(composectx)
        }
    }
}
