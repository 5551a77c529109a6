/*
 * Lists a titled group of tournaments: a header, then one TournamentCatalogRow per record, keyed
 * by its id. Each row is marked exhausted by looking up the tournament's id in
 * exhaustedOccurrenceIDs, and every row in a section is judged against the one shared currentDate.
 * A row tap goes through openTournament to onSelect with that row's record.
 * tournamentRemainingTimeText turns the gap between two dates into the short countdown the rows
 * show.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Set
import skip.lib.uppercased
import skip.ui.*

/** A titled list of tournaments on the catalog home; a tap opens the tournament's leaderboard. */
@Suppress("UNCHECKED_CAST")
internal class TournamentCatalogSection(internal val title: String, internal val tournaments: Array<HostedTournament>, internal val exhaustedOccurrenceIDs: Set<String>, internal val currentDate: Date, internal val onSelect: (HostedTournament) -> Unit): View {
    override fun body(): View = sectionContent(this)

    companion object {
        @JvmStatic
        fun sectionContent(section: TournamentCatalogSection): View = VStack(alignment = HorizontalAlignment.leading, spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentCatalogSectionContent(section, 0)).Compose(composectx)
                ComposeBuilder(TournamentCatalogSectionContent(section, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun sectionHeaderContent(section: TournamentCatalogSection, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            TournamentSectionHeader(section.title).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun sectionItemsContent(section: TournamentCatalogSection, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Keying by id keeps each row tied to its own tournament when the array is reordered.
            ForEach(section.tournaments, id = { it.id }, content = SwitchedUnaryLambda(section, 14) as (HostedTournament) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun rowForTournament(section: TournamentCatalogSection, tournament: HostedTournament): View =
            ComposeBuilder(ComposeViewBuilder(2, tournament, section))

        @JvmStatic
        fun tournamentRowContent(tournament: HostedTournament, section: TournamentCatalogSection, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each row gets its own closure capturing its tournament, so the row itself never
            // needs to know about the section.
            TournamentCatalogRow(tournament, section.exhaustedOccurrenceIDs.contains(tournament.id), section.currentDate, { openTournament(section, tournament) }).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun openTournament(section: TournamentCatalogSection, tournament: HostedTournament): Unit? {
            section.onSelect(tournament)
            return Unit
        }
    }
}

/** "2D 5H", "3H 12M" or "9M": the time left until an end date. */
internal fun tournamentRemainingTimeText(endDate: Date, now: Date): String {
    // Works in whole minutes: the interval is truncated, so 59 seconds left reads 0M, and a past
    // end date clamps to 0 instead of going negative. For example, 4,620 minutes gives 3 days and
    // 77 hours, which is 5 after mod 24, so the result is 3D 5H; minutes are dropped once days
    // appear.
    val minutes = maxOf(0L, (endDate.timeIntervalSince(now) / 60.0).toLong())
    val days = minutes / (24 * 60)
    val hours = minutes / 60 % 24
    return when {
        days > 0 -> "${days}D ${hours}H"
        // Under a day, hours and leftover minutes are shown, so 200 minutes gives 3H 20M.
        hours > 0 -> "${hours}H ${minutes % 60}M"
        else -> "${minutes}M"
    }
}
