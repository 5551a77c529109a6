/*
 * Draws a list row shown when there are no battles: a bold title and a dimmer message, stacked
 * leading-aligned. The row is padded, stretched to the full width and at least 64 points tall. An
 * empty board grid sits behind the text, and the list's background sits behind the grid.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HorizontalAlignment
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** A list row that stands in for missing battles: a title and a lowercase explanation over an empty grid. */
internal class BattleEmptyBattleRow(internal val title: String, internal val message: String): View {
    override fun body(): View = emptyRowContent(this)

    companion object {
        @JvmStatic
        fun emptyRowContent(row: BattleEmptyBattleRow): View = ComposeBuilder(BattleEmptyBattleRowComposable(row, 0))

        @JvmStatic
        fun composeEmptyBattleRowBody(row: BattleEmptyBattleRow, composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            // Each later background goes behind everything before it, so the grid sits above
            // BattleListBackground and under the text; the infinite max width makes the row span
            // its container.
            VStack(alignment = HorizontalAlignment.leading, spacing = 4.0) { ComposeBuilder(BattleEmptyBattleRowComposable(row, 1)) }
                .padding(12.0)
                .frame(maxWidth = Double.POSITIVE_INFINITY, minHeight = 64.0)
                .background(BattleEmptyGrid())
                .background(BattleListBackground())
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeEmptyBattleRowLabel(row: BattleEmptyBattleRow, composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            // Both strings are shown verbatim, without localization. The message is drawn smaller
            // and at 70% white, below the 20-point title.
            Text(verbatim = row.title).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
            Text(verbatim = row.message).font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.7)).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
