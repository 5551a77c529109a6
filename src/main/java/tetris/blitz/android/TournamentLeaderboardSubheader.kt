/*
 * Renders two stacked one-line texts: the title in white and the detail in gold. Each shrinks
 * before it truncates. subheaderContent composes two indexed builders with 2 points between them;
 * titleContent and detailContent style each line.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** The line under the leaderboard title: the tournament's name and how it is scored or timed. */
internal class TournamentLeaderboardSubheader(internal val title: String, internal val detail: String): View {
    override fun body(): View = subheaderContent(this)

    companion object {
        @JvmStatic
        fun subheaderContent(subheader: TournamentLeaderboardSubheader): View = VStack(spacing = 2.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentLeaderboardSubheaderComposable(subheader, 0)).Compose(composectx)
                ComposeBuilder(TournamentLeaderboardSubheaderComposable(subheader, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun titleContent(subheader: TournamentLeaderboardSubheader, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // With lineLimit 1 and minimumScaleFactor 0.5, a long title first shrinks to as little
            // as 12 points (half of 24) before it is cut off.
            Text(subheader.title).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.5).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun detailContent(subheader: TournamentLeaderboardSubheader, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The detail can shrink only to 0.6, which is 9.6 of its 16 points, so it stays more
            // legible than the title.
            Text(subheader.detail).font(Font.agencyBold(16.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
