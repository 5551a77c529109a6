/*
 * Lays out one battle-result row in three parts across a band: a content view before the title,
 * the title text, and a content view after it. purpleRowContent(row) wraps each side view in a
 * compose adapter with index 0 or 1 and uses whatever NoArgRouter(15) yields as the background.
 * composeContent draws the three-stop purple gradient. leadingContent and trailingContent compose
 * the row's stored side views directly.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.arrayOf
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LinearGradient
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.View

/** One comparison row of the battle result: the local side, the row's title, the opponent's side, on a purple band. */
internal class BattleResultPurpleRow(internal val title: String, internal val leading: View, internal val trailing: View): View {
    override fun body(): View = purpleRowContent(this)

    companion object {
        @JvmStatic
        fun purpleRowContent(row: BattleResultPurpleRow): View = ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 8.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BattleResultPurpleRowComposeAdapter(row, 0)).frame(maxWidth = Double.POSITIVE_INFINITY).Compose(composectx)
                    // lineLimit(1) keeps a long title on one line, so the row's height comes from
                    // the 6-point padding and the 40-point minimum.
                    Text(verbatim = row.title).font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.75)).lineLimit(1).Compose(composectx)
                    ComposeBuilder(BattleResultPurpleRowComposeAdapter(row, 1)).frame(maxWidth = Double.POSITIVE_INFINITY).Compose(composectx)
                    ComposeResult.ok
                }
            }
                .padding(6.0)
                .frame(minHeight = 40.0)
                .background(NoArgRouter(15).invoke() as View)
                .Compose(composectx)
            ComposeResult.ok
        }

        /** The band itself. */
        @JvmStatic
        fun purpleRowContent(): View = ComposeBuilder(SwitchedComposeLambda(21))

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            // The two end stops are the same colour and the middle stop is darker, so the band is
            // lighter purple at both edges and darkest in the centre.
            LinearGradient(colors = arrayOf(Color(red = 0.3, green = 0.07, blue = 0.5), Color(red = 0.17, green = 0.04, blue = 0.33), Color(red = 0.3, green = 0.07, blue = 0.5)), startPoint = UnitPoint.leading, endPoint = UnitPoint.trailing).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun leadingContent(row: BattleResultPurpleRow, composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult = row.leading.Compose(composectx)

        @JvmStatic
        fun trailingContent(row: BattleResultPurpleRow, composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult = row.trailing.Compose(composectx)
    }
}
