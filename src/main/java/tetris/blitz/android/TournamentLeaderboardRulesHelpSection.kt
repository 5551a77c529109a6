/*
 * Lays out a tournament's modifiers for the help sheet as a gold RULES heading followed by
 * labelled info lines, then an ALLOWED POWER-UPS list. body stacks two indexed composable builders
 * in a leading-aligned column. One compose method turns each modifier into text. The other merges
 * the required and allowed power-ups, sorts them by title and renders an icon-and-title row for
 * each.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.uppercased
import skip.ui.*

/** The rules of a tournament for the help sheet: time, attempts, scoring, and the power-ups it allows. */
@Suppress("UNCHECKED_CAST")
internal class TournamentLeaderboardRulesHelpSection(internal val modifiers: TournamentModifiers): View {
    override fun body(): View = helpSectionContent(this)

    companion object {
        @JvmStatic
        fun helpSectionContent(section: TournamentLeaderboardRulesHelpSection): View = VStack(alignment = HorizontalAlignment.leading, spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentLeaderboardRulesHelpSectionComposable(section, 0)).Compose(composectx)
                ComposeBuilder(TournamentLeaderboardRulesHelpSectionComposable(section, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun composeRulesHelpSection(section: TournamentLeaderboardRulesHelpSection, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val modifiers = section.modifiers
            Text("RULES").font(Font.agencyBold(22.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)
            // Every value is shown as-is, with no singular form; for example, 90 becomes "90
            // SECONDS".
            TournamentLeaderboardInfoLine("ROUND", "${modifiers.roundTimeSeconds} SECONDS").Compose(composectx)
            // Puts the count together with the attempt scoring method. For example, 3 attempts
            // with a method titled "Best" reads "3, BEST".
            TournamentLeaderboardInfoLine("ATTEMPTS", "${modifiers.maxAttempts}, ${modifiers.attemptScoreMethod.title.uppercased()}").Compose(composectx)
            TournamentLeaderboardInfoLine("SCORING", modifiers.scoringMethod.title.uppercased()).Compose(composectx)
            TournamentLeaderboardInfoLine("POWER-UPS", "UP TO ${modifiers.maxPowerups}").Compose(composectx)
            TournamentLeaderboardInfoLine("FINISHER", if (modifiers.finisherAllowed) "ALLOWED" else "NOT ALLOWED").Compose(composectx)
            TournamentLeaderboardInfoLine("FRENZY", modifiers.frenzyMode.title.uppercased()).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRulesHelpItems(section: TournamentLeaderboardRulesHelpSection, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val modifiers = section.modifiers
            // The union lists a power-up that is both required and allowed only once. Sorting uses
            // titles before they are uppercased.
            val powerups = modifiers.requiredPowerups.union(modifiers.allowedPowerups).sorted { a, b -> sortsPowerupBefore(a, b) }
            Text("ALLOWED POWER-UPS").font(Font.agencyBold(18.0)).foregroundStyle(Color.white).Compose(composectx)
            // rawValue is the row id, so it must be unique among the listed power-ups.
            ForEach(powerups, id = { it.rawValue }, content = { powerupRow(it) }).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun powerupRow(powerup: TournamentPowerup): View = HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                PowerupType.init(rawValue = powerup.rawValue)?.assetName?.let { originalBlitzMenuImage(it).resizable().scaledToFit().frame(width = 28.0, height = 28.0).Compose(composectx) }
                Text(powerup.title.uppercased()).font(Font.agencyBold(16.0)).foregroundStyle(Color.white).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun sortsPowerupBefore(lhs: TournamentPowerup, rhs: TournamentPowerup): Boolean = lhs.title < rhs.title
    }
}
