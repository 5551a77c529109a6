/*
 * Lays out one detail line: a muted label at the leading edge, and its value pushed to the
 * trailing edge by a spacer, at least 8 points apart. The label is 16-point text in 70% white. The
 * value is 18-point white on one line and shrinks to 60% of its size before it is cut off.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** One "LABEL  value" line of the leaderboard's tournament details. */
internal class TournamentLeaderboardInfoLine(internal val label: String, internal val value: String): View {
    override fun body(): View = infoLineContent(this)

    companion object {
        @JvmStatic
        fun infoLineContent(line: TournamentLeaderboardInfoLine): View = HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentInfoContent(line, 0)).Compose(composectx)
                // The spacer has zero minimum length and takes all free width, so the value ends
                // flush with the trailing edge.
                Spacer(0.0).Compose(composectx)
                ComposeBuilder(TournamentInfoContent(line, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun composeFirstContent(line: TournamentLeaderboardInfoLine, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(line.label).font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.7)).lineLimit(1).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSecondContent(line: TournamentLeaderboardInfoLine, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(line.value).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
