/*
 * Builds one catalog row as a single button: a header with icon, uppercase name and status badge,
 * then a timing line, a rules line and a prize preview, stacked 4 points apart on a dark rounded
 * plate. Each line reads the same tournament record and compares it with currentDate, so the
 * badge, the live dot and the timing text all judge against one date. The prize preview comes from
 * previewRules, which filters and sorts the reward rules again on every call, and composeRowPrize
 * picks a layout from how many rules remain. A tap anywhere plays the tap sound and then calls
 * onSelect.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.lib.Array
import skip.lib.uppercased
import skip.ui.*

/**
 * One tournament in the catalog: its icon, name and status, when it starts or ends, its rules in a
 * line, and its prizes; a tap opens its leaderboard.
 */
@Suppress("UNCHECKED_CAST")
internal class TournamentCatalogRow(internal val tournament: HostedTournament, internal val isExhausted: Boolean, internal val currentDate: Date, internal val onSelect: () -> Unit): View {
    override fun body(): View = ComposeBuilder(TournamentCatalogRowLambda(this, 6))

    companion object {
        /** The whole row as one button. */
        @JvmStatic
        fun composeRowAction(row: TournamentCatalogRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The closure defers openTournament until a tap, so building the row triggers no sound
            // or selection.
            Button(action = { openTournament(row) }) { ->
                VStack(alignment = HorizontalAlignment.leading, spacing = 4.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        ComposeBuilder(TournamentCatalogRowLambda(row, 0)).Compose(composectx)
                        ComposeBuilder(TournamentCatalogRowLambda(row, 2)).Compose(composectx)
                        ComposeBuilder(TournamentCatalogRowLambda(row, 4)).Compose(composectx)
                        ComposeBuilder(TournamentCatalogRowLambda(row, 5)).Compose(composectx)
                        ComposeResult.ok
                    }
                }.frame(maxWidth = Double.POSITIVE_INFINITY, alignment = Alignment.leading).padding(12.0).background(G4())
            }.accessibilityIdentifier("tournament-${row.tournament.id}").padding(Edge.Set.horizontal, 12.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The row's dark plate. */
        @JvmStatic
        fun G4(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            RoundedRectangle(cornerRadius = 8.0).fill(Color.black.opacity(0.4)).Compose(composectx)
            return ComposeResult.ok
        }

        /** The icon, the name and the status badge. */
        @JvmStatic
        fun composeRowHeader(row: TournamentCatalogRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    TournamentCatalogIconView(row.tournament, row.tournament.status == TournamentStatus.live && row.tournament.startDate <= row.currentDate && row.currentDate < row.tournament.endDate).frame(width = 44.0, height = 44.0).Compose(composectx)
                    ComposeBuilder(TournamentCatalogRowLambda(row, 3)).Compose(composectx)
                    // The Spacer pushes the badge to the trailing edge whatever the length of the
                    // name.
                    Spacer(0.0).Compose(composectx)
                    ComposeBuilder(TournamentCatalogRowLambda(row, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRowTitle(row: TournamentCatalogRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Kept to one line, so the name shrinks to as little as 60 percent of 22 points before
            // it is truncated.
            Text(row.tournament.name.uppercased()).font(Font.agencyBold(22.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
            return ComposeResult.ok
        }

        /** Whether the player's attempts are used up, else where the tournament stands. */
        @JvmStatic
        fun composeRowBadge(row: TournamentCatalogRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val tournament = row.tournament
            // The first match wins. An exhausted row reads ALL ATTEMPTS USED even while live; a
            // live record reads UPCOMING before startDate and LIVE until endDate. A live record
            // past endDate falls through to RESULTS PENDING, as does any record that matches none
            // of these cases.
            val (badge, color) = when {
                row.isExhausted -> "ALL ATTEMPTS USED" to Color.gray
                tournament.status == TournamentStatus.live && row.currentDate < tournament.startDate -> "UPCOMING" to Color.orange
                tournament.status == TournamentStatus.live && row.currentDate < tournament.endDate -> "LIVE" to Color.green
                tournament.status == TournamentStatus.finished -> "FINAL RESULTS" to Color.blue
                else -> "RESULTS PENDING" to Color.gray
            }
            Text(badge).font(Font.agencyBold(14.0)).foregroundStyle(Color.black).padding(Edge.Set.horizontal, 8.0).padding(Edge.Set.vertical, 2.0)
                .background(Capsule().fill(color)).lineLimit(1).Compose(composectx)
            return ComposeResult.ok
        }

        /** When it starts or ends, and how it repeats. */
        @JvmStatic
        fun composeRowBody(row: TournamentCatalogRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val tournament = row.tournament
            // Before startDate the countdown runs to the start whatever the status; a live record
            // then counts down to endDate; every other case reads ENDED. For example, 90 minutes
            // before the start gives STARTS IN 1H 30M.
            val timing = when {
                row.currentDate < tournament.startDate -> "STARTS IN " + tournamentRemainingTimeText(tournament.startDate, row.currentDate)
                tournament.status == TournamentStatus.live && row.currentDate < tournament.endDate -> "ENDS IN " + tournamentRemainingTimeText(tournament.endDate, row.currentDate)
                else -> "ENDED"
            }
            // A record with no recurrence adds nothing; otherwise the raw value is uppercased and
            // appended after a dash.
            val repeats = tournament.recurrenceFrequency?.let { " - REPEATS " + it.rawValue.uppercased() } ?: ""
            Text(timing + repeats).font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.8)).lineLimit(1).Compose(composectx)
            return ComposeResult.ok
        }

        /** The rules in a line: scoring, attempts and round time. */
        @JvmStatic
        fun composeRowFooter(row: TournamentCatalogRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val modifiers = row.tournament.modifiers
            // Only exactly 1 takes the singular, so 0 reads 0 ATTEMPTS and 3 reads 3 ATTEMPTS.
            val attempts = if (modifiers.maxAttempts == 1) "1 ATTEMPT" else "${modifiers.maxAttempts} ATTEMPTS"
            Text("${modifiers.scoringMethod.title.uppercased()} - $attempts - ${modifiers.roundTimeSeconds} SECONDS").font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.6)).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
            return ComposeResult.ok
        }

        /** One prize in a bar with who wins; more, under who wins, in as many columns as there are prizes (four at most). */
        @JvmStatic
        fun composeRowPrize(row: TournamentCatalogRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val count = previewRules(row).count
            // Only paying rules are counted, so a tournament whose rules pay nothing shows no
            // prize line at all.
            if (count == 0) return ComposeResult.ok
            // A single prize uses callback index 2 on its own; any larger count composes index 1
            // first and then a second piece chosen below.
            if (count == 1) {
                (TournamentCatalogRowCallback(row, 2).invoke() as View).Compose(composectx)
                return ComposeResult.ok
            }
            (TournamentCatalogRowCallback(row, 1).invoke() as View).Compose(composectx)
            // Maps the count to a callback index: 2, 3 and 4 each get their own index, 5 and 6
            // share one, and 7 or more share another.
            val layout = when (count) {
                2 -> 3
                3 -> 5
                4 -> 7
                5, 6 -> 4
                else -> 6
            }
            (TournamentCatalogRowCallback(row, layout).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun openTournament(row: TournamentCatalogRow) {
            // The sound is played before onSelect runs, so it starts before whatever the selection
            // triggers.
            MenuSoundManager.shared.playButtonTap()
            row.onSelect()
        }

        /** The reward rules that pay something, best ranks first. */
        private fun previewRules(row: TournamentCatalogRow): Array<TournamentRewardRule> =
            row.tournament.rewards.filter { it.hasPayout }.sorted { a, b -> TournamentRewardResolver.isRuleOrderedBefore(a, b) }

        private fun ordinal(rank: Int): String {
            // Last two digits of 11, 12 or 13 take TH before the last-digit rule applies: 1 gives
            // 1ST, 22 gives 22ND, 112 gives 112TH and 103 gives 103RD.
            val suffix = if (rank % 100 in 11..13) "TH" else when (rank % 10) { 1 -> "ST"; 2 -> "ND"; 3 -> "RD"; else -> "TH" }
            return "$rank$suffix"
        }

        /** One prize: its places over its gold, shards or first other reward. */
        private fun rewardCell(rule: TournamentRewardRule): View = VStack(spacing = 2.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                val places = when {
                    // A participation rule reads EVERYONE whatever its ranks. A one-rank span
                    // reads a single ordinal, so 1 to 1 gives 1ST, and a wider span joins both
                    // ends, so 4 to 10 gives 4TH-10TH.
                    rule.placement == TournamentRewardPlacement.participation -> "EVERYONE"
                    rule.lowerRank == rule.upperRank -> ordinal(rule.lowerRank)
                    else -> "${ordinal(rule.lowerRank)}-${ordinal(rule.upperRank)}"
                }
                Text(places).font(Font.agencyBold(13.0)).foregroundStyle(Color.white.opacity(0.7)).lineLimit(1).Compose(composectx)
                // Only one reward is shown per cell: gold is preferred over shards, shards over
                // items, and among items the first powerup's title comes before the first
                // finisher's.
                when {
                    rule.gold > 0 -> TournamentLeaderboardCurrencyReward(TournamentLeaderboardCurrencyKind.gold, rule.gold.toLong()).Compose(composectx)
                    rule.shards > 0 -> TournamentLeaderboardCurrencyReward(TournamentLeaderboardCurrencyKind.shards, rule.shards.toLong()).Compose(composectx)
                    else -> Text((rule.powerups.map { it.element0.title }.firstOrNull() ?: rule.finishers.firstOrNull()?.title ?: "").uppercased()).font(Font.agencyBold(15.0)).foregroundStyle(Color.white).lineLimit(1).Compose(composectx)
                }
                ComposeResult.ok
            }
        }.frame(maxWidth = Double.POSITIVE_INFINITY)

        /** The prizes as rows of [columns] cells. */
        private fun table(row: TournamentCatalogRow, columns: Int): View = VStack(spacing = 6.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                previewRules(row).chunked(columns).forEach { rules -> cells(rules).Compose(composectx) }
                ComposeResult.ok
            }
        }

        // Lays out whatever rules it is given in one HStack. Each cell takes maxWidth infinity, so
        // a short last chunk from table, such as the fifth of five rules in 2 columns, gives a row
        // of fewer, wider cells.
        private fun cells(rules: List<TournamentRewardRule>): View = HStack(spacing = 6.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                rules.forEach { rewardCell(it).Compose(composectx) }
                ComposeResult.ok
            }
        }

        // Cells are keyed by rewardID, so ForEach identity follows each rule rather than its
        // position after sorting.
        @JvmStatic
        fun tournamentRewardPreviewRewardViews(row: TournamentCatalogRow): View = ForEach(previewRules(row), id = { it.rewardID }) { rewardCell(it) }

        /** "TOP 10 WIN", or "EVERYONE WINS" when every player gets a reward. */
        @JvmStatic
        fun compactWinnersText(row: TournamentCatalogRow): View {
            val rules = previewRules(row)
            // Any participation rule gives EVERYONE WINS. Otherwise the highest upperRank is used,
            // so rules for 1st, 2nd-3rd and 4th-10th give TOP 10 WIN.
            val text = if (rules.any { it.placement == TournamentRewardPlacement.participation }) "EVERYONE WINS" else "TOP ${rules.map { it.upperRank }.maxOrNull() ?: 0} WIN"
            return Text(text).font(Font.agencyBold(15.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).lineLimit(1)
        }

        /** The prize bar: who wins, then the prizes. */
        @JvmStatic
        fun compactPrizeBar(row: TournamentCatalogRow): View = HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                (TournamentCatalogRowCallback(row, 1).invoke() as View).Compose(composectx)
                Spacer(0.0).Compose(composectx)
                (TournamentCatalogRowCallback(row, 0).invoke() as View).Compose(composectx)
                ComposeResult.ok
            }
        }.padding(Edge.Set.horizontal, 8.0).background(Capsule().fill(Color.black.opacity(0.35)))

        @JvmStatic
        fun col2CompactTableView(row: TournamentCatalogRow): View = table(row, 2)

        @JvmStatic
        fun col3CompactTableView(row: TournamentCatalogRow): View = table(row, 3)

        @JvmStatic
        fun col4CompactTableView(row: TournamentCatalogRow): View = table(row, 4)

        // take keeps only the first rules in sorted order and drops the rest; with fewer rules the
        // row simply holds fewer cells.
        @JvmStatic
        fun col3CompactRow(row: TournamentCatalogRow): View = cells(previewRules(row).take(3))

        @JvmStatic
        fun col4CompactRow(row: TournamentCatalogRow): View = cells(previewRules(row).take(4))
    }
}
