/*
 * Lays out the finisher comparison as a BattleResultPurpleRow titled FINISHER, with the local
 * player's finisher on one side and the opponent's on the other. Each side is an HStack from
 * finisherSide that shows the icon only when a finisher exists, followed by a name from nameText.
 * nameText shows a dimmed NONE for a null finisher. body and the row's pieces go through
 * BattleResultFinisherRowAdapter with integer indices, so the static functions here take the row
 * as a parameter.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Text
import skip.ui.View

/** The result row comparing the finishers both players used ("NONE" for a round without one). */
internal class BattleResultFinisherRow(internal val localFinisher: FinisherType?, internal val opponentFinisher: FinisherType?): View {
    override fun body(): View = ComposeBuilder(BattleResultFinisherRowAdapter(this, 4))

    companion object {
        @JvmStatic
        fun composeBadge(row: BattleResultFinisherRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleResultPurpleRow(finisherTitle(row), ComposeBuilder(BattleResultFinisherRowAdapter(row, 0)), ComposeBuilder(BattleResultFinisherRowAdapter(row, 3))).Compose(composectx)

        /** The local side: icon and name. */
        @JvmStatic
        fun composeIcon(row: BattleResultFinisherRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            finisherSide(row.localFinisher, ComposeBuilder(BattleResultFinisherRowAdapter(row, 1))).Compose(composectx)

        /** The opponent's side: icon and name. */
        @JvmStatic
        fun composeReward(row: BattleResultFinisherRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            finisherSide(row.opponentFinisher, ComposeBuilder(BattleResultFinisherRowAdapter(row, 2))).Compose(composectx)

        @JvmStatic
        fun composeTitle(row: BattleResultFinisherRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            nameText(row.localFinisher).Compose(composectx)

        @JvmStatic
        fun composeSubtitle(row: BattleResultFinisherRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            nameText(finisherSubtitle(row)).Compose(composectx)

        // The title is fixed and ignores the row.
        @JvmStatic
        fun finisherTitle(row: BattleResultFinisherRow): String = "FINISHER"

        /** The opponent's finisher. */
        @JvmStatic
        fun finisherSubtitle(row: BattleResultFinisherRow): FinisherType? = row.opponentFinisher

        /** The asset of the local finisher's icon, if it has one. */
        @JvmStatic
        fun finisherIconName(row: BattleResultFinisherRow): String? = row.localFinisher?.assetName

        // With a null finisher the icon is skipped entirely and only the name view remains, so
        // that side takes less width.
        private fun finisherSide(finisher: FinisherType?, name: View): View = HStack(spacing = 4.0) {
            ComposeBuilder { composectx: ComposeContext ->
                if (finisher != null) BattleResultIconSlot(finisher).frame(width = 26.0, height = 26.0).Compose(composectx)
                name.Compose(composectx)
                ComposeResult.ok
            }
        }

        // Null becomes "NONE" at half opacity; otherwise the display name is uppercased, kept to
        // one line and allowed to shrink to 60 percent before it is truncated.
        private fun nameText(finisher: FinisherType?): View =
            Text(verbatim = finisher?.displayName?.uppercase() ?: "NONE").font(Font.agencyBold(16.0)).foregroundStyle(if (finisher == null) Color.white.opacity(0.5) else Color.white).lineLimit(1).minimumScaleFactor(0.6)
    }
}
