/*
 * Draws the summary block at the top of the tournament leaderboard from values the caller has
 * already worked out. The timing and attempts arrive as ready-made strings, and the local player's
 * entry decides whether a rank badge appears. The body stacks three parts 6 points apart, padded
 * by 14 points over a quarter-opacity black plate. The companion builds each part: a header row,
 * two info lines for scoring and attempts, and a footer holding the prize bar and the help button
 * the caller supplies. Nothing here holds state, so a new rank or timing needs a new hero view.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.*
import skip.ui.*

/**
 * The leaderboard's hero, above the standings: the player's rank badge beside the tournament's name
 * and its timing, the scoring and the attempts, then the prize bar and the help button.
 */
@Suppress("UNCHECKED_CAST")
internal class TournamentLeaderboardHeroView(internal val tournament: HostedTournament, internal val timing: String, internal val attemptsText: String, internal val localPlayerEntry: TournamentLeaderboardEntry?, internal val helpButton: View): View {
    override fun body(): View = VStack(alignment = HorizontalAlignment.leading, spacing = 6.0) { ->
        ComposeBuilder { composectx: ComposeContext ->
            (TournamentHeroThunk(this, 0).invoke() as View).Compose(composectx)
            (TournamentHeroThunk(this, 2).invoke() as View).Compose(composectx)
            (TournamentHeroThunk(this, 1).invoke() as View).Compose(composectx)
            ComposeResult.ok
        }
    }.padding(14.0).background(B4())

    companion object {
        /** The rank badge, when the player is on the board, beside the title row. */
        @JvmStatic
        fun makeHeroHeader(hero: TournamentLeaderboardHeroView): View = HStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentLeaderboardHeroRenderer(hero, 0)).Compose(composectx)
                ComposeBuilder(TournamentLeaderboardHeroRenderer(hero, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun makeHeroBody(hero: TournamentLeaderboardHeroView): View = ComposeBuilder(TournamentLeaderboardHeroRenderer(hero, 1))

        /** The prize bar and the help button. */
        @JvmStatic
        fun makeHeroFooter(hero: TournamentLeaderboardHeroView): View = VStack(alignment = HorizontalAlignment.leading, spacing = 6.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                TournamentLeaderboardPrizeBar(hero.tournament.rewards).Compose(composectx)
                hero.helpButton.Compose(composectx)
                ComposeResult.ok
            }
        }

        /** The player's rank over its topper; nothing while the player has no score. */
        @JvmStatic
        fun rankBadgeView(hero: TournamentLeaderboardHeroView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // With no local entry, the function returns before the ZStack, so no 48-point slot is
            // reserved in the header row.
            val entry = hero.localPlayerEntry ?: return ComposeResult.ok
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzTournamentLeaderboardTopper(entry.rank).Compose(composectx)
                    (StringActionThunk("${entry.rank}", 3).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = 48.0, height = 48.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The rank's numeral over the topper. */
        @JvmStatic
        fun makeHeroLabel(rank: String): View = ComposeBuilder(StringComposableDispatcher(rank, 5))

        @JvmStatic
        fun heroTextContent(rank: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            Text(verbatim = rank).font(Font.agencyBold(22.0)).foregroundStyle(Color.white).shadow(color = Color.black, radius = 1.0, x = 0.0, y = 1.0).Compose(composectx)

        @JvmStatic
        fun statsRow(hero: TournamentLeaderboardHeroView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The scoring method's title is upper-cased here, while the attempts text is shown
            // exactly as passed in.
            TournamentLeaderboardInfoLine("SCORING", hero.tournament.modifiers.scoringMethod.title.uppercased()).Compose(composectx)
            TournamentLeaderboardInfoLine("ATTEMPTS", hero.attemptsText).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun titleRow(hero: TournamentLeaderboardHeroView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Both the tournament name and the timing are upper-cased through titleText and
            // subtitleText before they reach the subheader.
            TournamentLeaderboardSubheader(titleText(hero.tournament.name), subtitleText(hero.timing)).Compose(composectx)
            return ComposeResult.ok
        }

        // Draws the same plate as B4 by calling composeContent directly.
        @JvmStatic
        fun heroBackground(hero: TournamentLeaderboardHeroView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composeContent(composectx, composer, changed)

        /** The hero's dark plate. */
        @JvmStatic
        fun B4(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A quarter-opacity black fill. As the body's background, it takes the size of the
            // padded stack.
            Color.black.opacity(0.25).Compose(composectx)
            return ComposeResult.ok
        }

        // All upper-casing of title and timing goes through these two helpers.
        @JvmStatic
        fun titleText(name: String): String = name.uppercased()

        @JvmStatic
        fun subtitleText(timing: String): String = timing.uppercased()
    }
}
