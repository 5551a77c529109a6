/*
 * Shows the final multipliers as a BattleResultPurpleRow labelled MULTIPLIER. The local value and
 * an icon sit on one side and the opponent's value on the other, both prefixed with x. The local
 * side turns gold only when its multiplier is strictly higher, while the opponent's value stays
 * white. body and the two sides go through BattleResultMultiplierRowRenderer with indices 0, 1 and
 * 2.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Image
import skip.ui.Text
import skip.ui.View

/** The result row comparing both final multipliers, already rounded to whole numbers. */
internal class BattleResultMultiplierRow(internal val localMultiplier: Int, internal val opponentMultiplier: Int): View {
    override fun body(): View = ComposeBuilder(BattleResultMultiplierRowRenderer(this, 0))

    companion object {
        @JvmStatic
        fun multiplierBadge(row: BattleResultMultiplierRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleResultPurpleRow(labelText(row), ComposeBuilder(BattleResultMultiplierRowRenderer(row, 1)), ComposeBuilder(BattleResultMultiplierRowRenderer(row, 2))).Compose(composectx)

        /** The local multiplier with the row's icon. */
        @JvmStatic
        fun multiplierDetail(row: BattleResultMultiplierRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // The icon and the number both take valueColor, so they change colour together; the
            // comparison is strict, so 4 against 3 is gold, while 3 against 3 and any lower value
            // stay white.
            HStack(spacing = 4.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    Image(systemName = iconName(row)).foregroundStyle(valueColor(row)).Compose(composectx)
                    Text(verbatim = multiplierText(row)).font(Font.agencyBold(22.0)).foregroundStyle(valueColor(row)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The opponent's multiplier. */
        @JvmStatic
        fun multiplierLabel(row: BattleResultMultiplierRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = "x${row.opponentMultiplier}").font(Font.agencyBold(22.0)).foregroundStyle(Color.white).Compose(composectx)

        // A multiplier of 5 reads "x5".
        @JvmStatic
        fun multiplierText(row: BattleResultMultiplierRow): String = "x${row.localMultiplier}"

        @JvmStatic
        fun labelText(row: BattleResultMultiplierRow): String = "MULTIPLIER"

        /** Gold when the local multiplier is the higher one. */
        @JvmStatic
        fun valueColor(row: BattleResultMultiplierRow): Color = if (row.localMultiplier > row.opponentMultiplier) Color(red = 1.0, green = 0.78, blue = 0.16) else Color.white

        @JvmStatic
        fun iconName(row: BattleResultMultiplierRow): String = "multiply.circle.fill"
    }
}
