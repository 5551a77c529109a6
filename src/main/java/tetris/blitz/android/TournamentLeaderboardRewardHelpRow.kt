/*
 * Renders one reward rule on the help sheet and lets the player open explanations of the items it
 * pays. Two pieces of view state drive this. showingRewardHelp decides whether the description
 * block is composed under the row, and selectedPowerup narrows that block to one power-up.
 * Evaluate rebinds both to remembered, saveable state before the body runs, so they last across
 * recompositions. Closing the block also clears the selection. Every count, title and description
 * comes from the read-only rule and from the game's PowerupType and FinisherType.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.arrayOf
import skip.lib.uppercased
import skip.ui.*

/**
 * One reward rule on the help sheet: the places it pays ("1ST", "4TH - 10TH" or "EVERY PLAYER"),
 * then its gold, shards, power-ups and finishers. Where the rule pays power-ups or finishers, a
 * button opens what they do beneath the row; tapping a power-up opens its own.
 */
@Suppress("UNCHECKED_CAST")
internal class TournamentLeaderboardRewardHelpRow(internal val rule: TournamentRewardRule): View {
    // Reads and writes go through the State wrapper, so setting the value recomposes the row.
    internal var showingRewardHelp: Boolean
        get() = _showingRewardHelp.wrappedValue
        set(newValue) { _showingRewardHelp.wrappedValue = newValue }
    // Starts false. Evaluate swaps in the remembered wrapper, so this first instance only seeds
    // the first composition.
    private var _showingRewardHelp: State<Boolean> = State(false)
    internal var selectedPowerup: TournamentPowerup?
        get() = _selectedPowerup.wrappedValue
        set(newValue) { _selectedPowerup.wrappedValue = newValue }
    // Null means no power-up is chosen, and the open block then lists every item of the rule.
    private var _selectedPowerup: State<TournamentPowerup?> = State(null)

    override fun body(): View = VStack(alignment = HorizontalAlignment.leading, spacing = 4.0) { ->
        ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(TournamentLeaderboardRewardHelpComposeFunction(this, 0)).Compose(composectx)
                    ComposeBuilder(TournamentLeaderboardRewardHelpComposeFunction(this, 1)).Compose(composectx)
                    Spacer(0.0).Compose(composectx)
                    // The last piece of the row is composed only when hasItemHelp is true, so a
                    // rule that pays only gold or shards gets no control here.
                    if (hasItemHelp) ComposeBuilder(TournamentLeaderboardRewardHelpComposeFunction(this, 3)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            // The description block goes below the HStack, inside the outer 4-point stack, so
            // opening it pushes the rows below further down.
            if (showingRewardHelp) ComposeBuilder(TournamentLeaderboardRewardHelpComposeFunction(this, 2)).Compose(composectx)
            ComposeResult.ok
        }
    }

    /** Power-ups and finishers have a description to show; gold and shards do not. */
    internal val hasItemHelp: Boolean
        get() = rule.powerups.contains { it.element1 > 0 } || !rule.finishers.isEmpty

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Restores the saved wrapper, or wraps the first one on first use, and stores it in the
        // backing field before super.Evaluate runs the body. Without this step, a newly created
        // row would read a fresh State(false) and the block would close.
        val rememberedShowingRewardHelp by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingRewardHelp) }
        _showingRewardHelp = rememberedShowingRewardHelp
        // The selected power-up is kept the same way. The saver comes from the compose context and
        // is cast to this state's type.
        val rememberedSelectedPowerup by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentPowerup?>, Any>) { mutableStateOf(_selectedPowerup) }
        _selectedPowerup = rememberedSelectedPowerup
        return super.Evaluate(context, options)
    }

    companion object {
        @JvmStatic
        fun composeRewardHelpHeader(row: TournamentLeaderboardRewardHelpRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            val rule = row.rule
            // A participation rule reads "EVERY PLAYER". A range has spaces around its dash, as in
            // "4TH - 10TH".
            val placement = when {
                rule.placement == TournamentRewardPlacement.participation -> "EVERY PLAYER"
                rule.lowerRank == rule.upperRank -> ordinal(rule.lowerRank)
                else -> "${ordinal(rule.lowerRank)} - ${ordinal(rule.upperRank)}"
            }
            // A fixed column 110 points wide, aligned to its leading edge, makes every rule's
            // rewards start at the same x position.
            return Text(placement).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).frame(width = 110.0, alignment = Alignment.leading).Compose(composectx)
        }

        /** The rule's rewards; each power-up opens its description. */
        @JvmStatic
        fun composeRewardHelpTier(row: TournamentLeaderboardRewardHelpRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            val rule = row.rule
            // Gold comes first, then shards, each drawn only when its amount is above zero.
            if (rule.gold > 0) TournamentLeaderboardCurrencyReward(TournamentLeaderboardCurrencyKind.gold, rule.gold.toLong()).Compose(composectx)
            if (rule.shards > 0) TournamentLeaderboardCurrencyReward(TournamentLeaderboardCurrencyKind.shards, rule.shards.toLong()).Compose(composectx)
            // Keys are sorted by title, so the order on screen does not depend on the map. A key
            // whose count is missing, zero or negative is skipped.
            for (powerup in rule.powerups.keys.sorted { a, b -> sortsPowerupBefore(a, b) }) {
                if ((rule.powerups[powerup] ?: 0) <= 0) continue
                ComposeBuilder(ComposeViewBuilder(7, powerup, row)).Compose(composectx)
            }
            // Finishers have no count, so each is shown once, sorted by title.
            for (finisher in rule.finishers.sorted { a, b -> sortsFinisherBefore(a, b) }) {
                ComposeBuilder(TournamentFinisherRenderer(finisher, 1)).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** A power-up the rule pays, with its count; a tap opens its description. */
        @JvmStatic
        fun helpPowerupContent(powerup: TournamentPowerup, row: TournamentLeaderboardRewardHelpRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The count shown is read from the rule again and falls back to 0 if the key is
            // missing. The accessibility identifier includes the power-up's raw value.
            Button(action = { TournamentLeaderboardRewardHelpRowAction(row, 1).invoke(powerup) }) { ->
                TournamentLeaderboardPowerupReward(powerup, row.rule.powerups[powerup] ?: 0)
            }.accessibilityIdentifier("tournament-reward-powerup-${powerup.rawValue}").Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRewardHelpContent(finisher: TournamentFinisher, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            TournamentLeaderboardFinisherReward(finisher).Compose(composectx)

        /**
         * The finisher reward view uses this too, so both show finisher titles upper-cased in the
         * same way.
         */
        @JvmStatic
        fun finisherLabel(finisher: TournamentFinisher): String = finisher.title.uppercased()

        /** The rule's power-ups and finishers show in the order of their titles. */
        @JvmStatic
        fun sortsPowerupBefore(lhs: TournamentPowerup, rhs: TournamentPowerup): Boolean = lhs.title < rhs.title

        /**
         * Titles compare with Kotlin's String ordering, one character code at a time, so
         * upper-case and lower-case letters do not sort together alphabetically.
         */
        @JvmStatic
        fun sortsFinisherBefore(lhs: TournamentFinisher, rhs: TournamentFinisher): Boolean = lhs.title < rhs.title

        /** What the chosen power-up (or each of the rule's power-ups) and each finisher does. */
        @JvmStatic
        fun composeRewardHelpFooter(row: TournamentLeaderboardRewardHelpRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            val rule = row.rule
            // A selected power-up narrows the list to that one. Otherwise, every power-up with a
            // count above zero is listed, in the map's iteration order rather than by title.
            val powerups = row.selectedPowerup?.let { arrayOf(it) } ?: rule.powerups.filter { it.element1 > 0 }.map { it.element0 }
            VStack(alignment = HorizontalAlignment.leading, spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (powerup in powerups) {
                        // A power-up with no matching PowerupType, or whose type has no
                        // description, is skipped, so the block can come out empty.
                        val description = PowerupType.init(rawValue = powerup.rawValue)?.description ?: continue
                        Text("${powerup.title.uppercased()}: $description").font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.8)).Compose(composectx)
                    }
                    // Finishers are described only when no power-up is selected; with a selection,
                    // they are left out.
                    if (row.selectedPowerup == null) {
                        for (finisher in rule.finishers) {
                            // The same skip applies to a finisher whose raw value matches no
                            // FinisherType or whose type has no description.
                            val description = FinisherType.init(rawValue = finisher.rawValue)?.description ?: continue
                            Text("${finisher.title.uppercased()}: $description").font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.8)).Compose(composectx)
                        }
                    }
                    ComposeResult.ok
                }
            }.padding(Edge.Set.leading, 12.0).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * The label reads "HIDE" while the block is open and "?" while it is closed, in a frame of
         * at least 28 by 24 points. The accessibility identifier includes the rule's rewardID.
         */
        @JvmStatic
        fun composeRewardHelpButton(row: TournamentLeaderboardRewardHelpRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Button(action = { TournamentLeaderboardRewardHelpRowThunk(row, 2).invoke() }) { ->
                Text(if (row.showingRewardHelp) "HIDE" else "?").font(Font.agencyBold(15.0)).foregroundStyle(Color.black).frame(minWidth = 28.0, minHeight = 24.0)
            }.originalBlitzOrangeButtonCompat().accessibilityIdentifier("tournament-reward-help-${row.rule.rewardID}").Compose(composectx)

        @JvmStatic
        fun selectPowerup(row: TournamentLeaderboardRewardHelpRow, powerup: TournamentPowerup): Unit? {
            // Sets only the selection. Opening the block is done by a separate call.
            row.selectedPowerup = powerup
            return Unit
        }

        /** Opens the help beneath the row on that power-up's description alone. */
        @JvmStatic
        fun showPowerupInfo(row: TournamentLeaderboardRewardHelpRow, powerup: TournamentPowerup): Unit? {
            TournamentLeaderboardRewardHelpRowAction(row, 0).invoke(powerup)
            TournamentLeaderboardRewardHelpRowThunk(row, 0).invoke()
            return Unit
        }

        @JvmStatic
        fun showRewardHelp(row: TournamentLeaderboardRewardHelpRow): Unit? {
            // Leaves selectedPowerup untouched, so any earlier selection still narrows the block.
            row.showingRewardHelp = true
            return Unit
        }

        @JvmStatic
        fun hideRewardHelp(row: TournamentLeaderboardRewardHelpRow): Unit? {
            // Clearing the selection here is what makes the next opening show every item again.
            row.showingRewardHelp = false
            row.selectedPowerup = null
            return Unit
        }

        /** Opening shows every item of the rule; closing also drops the chosen power-up. */
        @JvmStatic
        fun toggleRewardHelp(row: TournamentLeaderboardRewardHelpRow): Unit? {
            if (row.showingRewardHelp) TournamentLeaderboardRewardHelpRowThunk(row, 1).invoke() else TournamentLeaderboardRewardHelpRowThunk(row, 0).invoke()
            return Unit
        }

        private fun ordinal(rank: Int): String {
            // The same rule as the prize bar: numbers ending in 11, 12 or 13, such as 111 to 113,
            // take TH.
            val suffix = if (rank % 100 in 11..13) "TH" else when (rank % 10) { 1 -> "ST"; 2 -> "ND"; 3 -> "RD"; else -> "TH" }
            return "$rank$suffix"
        }
    }
}
