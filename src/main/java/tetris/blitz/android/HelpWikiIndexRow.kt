/*
 * Lays out a help index row as an HStack of icon, text block, flexible spacer and trailing arrow,
 * then pads it and stretches it to full width, aligned left. entryRowContent picks the text block
 * by the icon's case. A power-up entry takes its border colour for the title, and every other
 * entry gets white. Both go through titleAndSummary. The accessibility label joins title and
 * summary with a comma, so the row is read as one item.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Image
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** One line of the help index: the entry's icon, its title and summary, and an arrow to its article. Power-up titles take the power-up's colour. */
internal class HelpWikiIndexRow(internal val entry: HelpWikiEntry): View {
    override fun body(): View {
        // The content and the accessibility label both come from HelpWikiIndexRowAction. The casts
        // expect index 0 to give a View and index 2 a String, and throw otherwise.
        return HStack(spacing = 14.0) { -> HelpWikiIndexRowAction(this, 0).invoke() as View }
            .padding(Edge.Set.horizontal, 14.0)
            .padding(Edge.Set.vertical, 10.0)
            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
            .accessibilityLabel(HelpWikiIndexRowAction(this, 2).invoke() as String)
    }

    companion object {
        @JvmStatic
        fun bodyAction(row: HelpWikiIndexRow): View = ComposeBuilder(HelpWikiRowRenderer(row, 2))

        @JvmStatic
        fun entryRowContent(row: HelpWikiIndexRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The 44-point icon sits in a 52-point box, leaving 4 points on each side, so every
            // row's text starts at the same x.
            HelpWikiIconView(row.entry.icon, 44.0).frame(width = 52.0, height = 52.0).Compose(composectx)
            // The renderer index is 0 for power-up entries and 1 for all others.
            ComposeBuilder(HelpWikiRowRenderer(row, if (row.entry.icon is HelpWikiIcon.PowerupCase) 0 else 1)).Compose(composectx)
            // A zero minimum length lets the spacer collapse when the text is wide.
            Spacer(minLength = 0.0).Compose(composectx)
            ComposeBuilder(HelpWikiRowRenderer(row, 3)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun `powerUpRow$lambda$0`(row: HelpWikiIndexRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The cast is unchecked, so call this only when the entry's icon is a power-up, or it
            // throws ClassCastException.
            val powerup = (row.entry.icon as HelpWikiIcon.PowerupCase).associated0
            titleAndSummary(row.entry, powerup.borderColor).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun `noteRow$lambda$0`(row: HelpWikiIndexRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            titleAndSummary(row.entry, Color.white).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun `directNavigationRow$lambda$0`(row: HelpWikiIndexRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (HelpWikiIndexRowAction(row, 1).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The arrow that says the row opens an article. */
        @JvmStatic
        fun tapAction(row: HelpWikiIndexRow): View = Image(systemName = "chevron.right").foregroundStyle(Color.orange)

        /**
         * A title "Hold" with summary "Keep a piece" gives "Hold, Keep a piece".
         */
        @JvmStatic
        fun labelProvider(row: HelpWikiIndexRow): String = "${row.entry.title}, ${row.entry.summary}"

        private fun titleAndSummary(entry: HelpWikiEntry, titleColor: Color): View {
            // The title is upper-cased and kept to one line. The summary gets up to two lines in
            // 72% white. Both are stacked left-aligned, 3 points apart, and longer text is
            // truncated.
            return VStack(alignment = HorizontalAlignment.leading, spacing = 3.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(entry.title.uppercase()).font(Font.agencyBold(22.0)).foregroundStyle(titleColor).lineLimit(1).Compose(composectx)
                    Text(entry.summary).font(Font.agencyReg(16.0)).foregroundStyle(Color.white.opacity(0.72)).lineLimit(2).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }
    }
}
