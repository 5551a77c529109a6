/*
 * Shows the ranked ladder inside a BlitzAlert: a callout with the player's current rank, a
 * scrolling list of every rank in BattleRankedRules.ranks, and an OK button that calls onDismiss.
 * The only state is selectedRankID, a State that Evaluate restores through rememberSaveable.
 * selectRank toggles it, so at most one rank's description is open at a time. Content reaches the
 * companion's compose functions through BattleRankInfoBlitzAlertCallback and
 * BattleRankInfoAlertComposable selectors, and ranks are matched by their rankID string both for
 * the selection and for the player's own rank.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.ui.Axis
import skip.ui.Button
import skip.ui.Color
import skip.ui.Edge
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** The ranked ladder: the player's rank first, then every rank; tapping one shows what reaching and keeping it takes. */
internal class BattleRankInfoBlitzAlert(internal val rankID: String?, internal val onDismiss: () -> Unit): View {
    /**
     * Reads and writes go through the State wrapper, so changing the selection recomposes the
     * alert.
     */
    private var selectedRankID: String?
        get() = _selectedRankID.wrappedValue
        set(newValue) {
            _selectedRankID.wrappedValue = newValue
        }
    /**
     * Starts with nothing selected. Evaluate swaps in the remembered State before the body is
     * built.
     */
    private var _selectedRankID: State<String?> = State(null)

    /**
     * The content is BattleRankInfoBlitzAlertCallback selector 0, inside an alert capped at 440
     * points wide.
     */
    override fun body(): View = BlitzAlert(title = "BATTLE RANKS", maxWidth = 440.0, onClose = onDismiss) {
        ComposeBuilder(BattleRankInfoBlitzAlertCallback(this, 0))
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // rememberSaveable keeps one State across recompositions and restores it with the
        // context's saver. Assigning it before super.Evaluate makes the body read the remembered
        // instance rather than a fresh null one.
        val rememberedSelectedRankID by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_selectedRankID) }
        _selectedRankID = rememberedSelectedRankID
        return super.Evaluate(context, options)
    }

    companion object {
        @JvmStatic
        fun bodyContentView(alert: BattleRankInfoBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Runs selector 2, then 1, then 3, in a column with 10-point spacing. Reversing the
            // loop would swap the first two parts.
            VStack(spacing = 10.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    for (index in 2 downTo 1) ComposeBuilder(BattleRankInfoBlitzAlertCallback(alert, index)).Compose(composectx)
                    ComposeBuilder(BattleRankInfoBlitzAlertCallback(alert, 3)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The player's current rank, or a note that there is none yet. */
        @JvmStatic
        fun calloutBars(alert: BattleRankInfoBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // A null rankID, or one that fromString maps to null, shows the note instead of a rank
            // row.
            val rank = alert.rankID?.let(BattleRankedRules::fromString)
            if (rank == null) {
                return Text(verbatim = "WIN RANKED BATTLES TO EARN MEDALS AND CLIMB THE RANKS.").font(Font.agencyBold(16.0)).foregroundStyle(Color.white).Compose(composectx)
            }
            return composeRankRow(rank, composectx)
        }

        /**
         * Lists every rank, keyed by rankID, in a vertical scroll view capped at 320 points tall,
         * so a long ladder scrolls instead of growing the alert.
         */
        @JvmStatic
        fun tierRow(alert: BattleRankInfoBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            ScrollView(Axis.Set.vertical) {
                VStack(alignment = HorizontalAlignment.leading, spacing = 4.0) {
                    ComposeBuilder { composectx: ComposeContext ->
                        ForEach(BattleRankedRules.ranks, id = { rank -> rank.rankID }) { rank -> rankRow(rank, alert) }.Compose(composectx)
                        ComposeResult.ok
                    }
                }
            }.frame(maxHeight = 320.0).Compose(composectx)

        /**
         * OK only dismisses the alert; it leaves the selection as it is.
         */
        @JvmStatic
        fun footerButtons(alert: BattleRankInfoBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Button(action = { alert.onDismiss() }) {
                Text(LocalizedStringKey("OK")).font(Font.agencyBold(22.0)).foregroundStyle(Color.black).frame(width = 150.0, height = 44.0)
                    .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.orange))
            }.Compose(composectx)

        /**
         * Each rank is a button holding the shield and the title, pushed to the leading edge by a
         * Spacer, with the identifier "rank-" followed by the rankID. Its description appears
         * below only while selectedRankID equals this rank's id.
         */
        @JvmStatic
        fun rankRow(rank: BattleRank, alert: BattleRankInfoBlitzAlert): View = VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
            ComposeBuilder { composectx: ComposeContext ->
                Button(action = { BattleRankInfoBlitzAlertAction(rank, alert).invoke() }) {
                    HStack(spacing = 8.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            ComposeBuilder(BattleRankInfoAlertComposable(alert, rank, 0)).Compose(composectx)
                            ComposeBuilder(BattleRankInfoAlertComposable(alert, rank, 1)).Compose(composectx)
                            Spacer().Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                }.accessibilityIdentifier("rank-${rank.rankID}").Compose(composectx)
                if (alert.selectedRankID == rank.rankID) ComposeBuilder(BattleRankInfoAlertComposable(rank, alert)).Compose(composectx)
                ComposeResult.ok
            }
        }

        /** A rank's shield and name, as the callout shows the player's own. */
        @JvmStatic
        fun composeRankRow(rank: BattleRank, composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            // A row with 8-point spacing: a 44 by 48 shield, then gold text reading YOUR RANK:
            // followed by the rank's upper-cased name.
            HStack(spacing = 8.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    BattleRankShieldView(rank.family, rank.stars).frame(width = 44.0, height = 48.0).Compose(composectx)
                    Text(verbatim = "YOUR RANK: " + rankInfoTitle(rank)).font(Font.agencyBold(20.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * The same shield as the callout, at the smaller 30 by 33 list size.
         */
        @JvmStatic
        fun rankIconContent(rank: BattleRank, alert: BattleRankInfoBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            BattleRankShieldView(rank.family, rank.stars).frame(width = 30.0, height = 33.0).Compose(composectx)

        /**
         * The player's own rank shows in gold in the list and every other rank in white, matched
         * by rankID.
         */
        @JvmStatic
        fun rankTitleContent(rank: BattleRank, alert: BattleRankInfoBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Text(verbatim = rankInfoTitle(rank)).font(Font.agencyBold(17.0))
                .foregroundStyle(if (rank.rankID == alert.rankID) Color(red = 1.0, green = 0.78, blue = 0.16) else Color.white).Compose(composectx)

        /**
         * The description is indented 38 points: the 30-point icon plus the 8-point row spacing,
         * so its text lines up under the title.
         */
        @JvmStatic
        fun rankDescriptionContent(rank: BattleRank, alert: BattleRankInfoBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Text(verbatim = rankInfoBody(rank)).font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.75)).padding(Edge.Set.leading, 38.0).Compose(composectx)

        @JvmStatic
        fun rankInfoTitle(rank: BattleRank): String = rank.displayName.uppercase()

        /**
         * A gaining threshold of zero marks the starting rank. Otherwise, for example, thresholds
         * of 300 and 250 read "REACHED AT 300 MEDALS, KEPT DOWN TO 250."
         */
        @JvmStatic
        fun rankInfoBody(rank: BattleRank): String =
            if (rank.gainingThreshold == 0L) "EVERY PLAYER STARTS HERE." else "REACHED AT ${rank.gainingThreshold} MEDALS, KEPT DOWN TO ${rank.losingThreshold}."

        /** Shows the rank's description, or hides it when it is already shown. */
        @JvmStatic
        fun selectRank(rank: BattleRank, alert: BattleRankInfoBlitzAlert): Unit? {
            // Tapping the open rank closes it, and tapping another rank switches to that one, so
            // only one description shows at a time.
            alert.selectedRankID = if (alert.selectedRankID == rank.rankID) null else rank.rankID
            return Unit
        }

        /**
         * Dismisses the whole alert; the rank argument is not used.
         */
        @JvmStatic
        fun dismissForRank(rank: BattleRank, alert: BattleRankInfoBlitzAlert): Unit? = alert.onDismiss()
    }
}
