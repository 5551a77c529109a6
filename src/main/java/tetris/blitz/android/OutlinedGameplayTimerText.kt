/*
 * Draws text with an outline. composeTimerOutline runs a ForEach over OutlineOffset.all and draws
 * the text in outlineColor, shifted by outlineWidth in each of eight directions. composeTimerFill
 * draws the same text unshifted in fillColor. body stacks these two layers in a ZStack through
 * OutlinedTimerTextComposeLambda, and a later ZStack child draws over an earlier one.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/** The round's clock as text with a dark outline: the text drawn dark at eight offsets around it, then filled on top. */
internal class OutlinedGameplayTimerText(internal val text: String, internal val fontSize: Double, internal val fillColor: Color = Color.white, internal val outlineColor: Color = Color.black.opacity(0.5), internal val outlineWidth: Double = 1.0) : View {
    /** One of the outline's copies, offset by (dx, dy) outline widths. */
    class OutlineOffset(internal val dx: Int, internal val dy: Int) {
        /**
         * Packs the offset into a 3x3 grid index, row by row: (-1,-1) gives 0 and (1,1) gives 8.
         * The centre, 4, never occurs, so each ForEach key is unique.
         */
        internal val id: Int
            get() = (dy + 1) * 3 + dx + 1

        companion object {
            /**
             * Eight offsets, from dy -1 to 1 and dx -1 to 1 within each row, skipping (0,0), the
             * fill's own position.
             */
            internal val all: List<OutlineOffset> = listOf(-1, 0, 1).flatMap { dy -> listOf(-1, 0, 1).mapNotNull { dx -> if (dx == 0 && dy == 0) null else OutlineOffset(dx, dy) } }
        }
    }

    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(OutlinedTimerTextComposeLambda(this, 0)).Compose(composectx)
                ComposeBuilder(OutlinedTimerTextComposeLambda(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun composeTimerOutline(text: OutlinedGameplayTimerText, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Hiding the copies keeps the reader from announcing the same text eight more times.
            ForEach(OutlineOffset.all, id = { it.id }) { offset -> contentForOffset(text, offset) }.accessibilityHidden(true).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun contentForOffset(text: OutlinedGameplayTimerText, offset: OutlineOffset): View {
            return ComposeBuilder(TripleArgRouter(21, text, offset))
        }

        @JvmStatic
        fun composeOutlineOffset(text: OutlinedGameplayTimerText, offset: OutlineOffset, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Each unit direction is scaled by outlineWidth, so with 1.0 the diagonal copies shift
            // by (±1, ±1). The same font and size keep every copy's glyphs aligned with the fill.
            Text(verbatim = text.text).font(Font.system(size = text.fontSize)).foregroundColor(text.outlineColor).offset(x = offset.dx * text.outlineWidth, y = offset.dy * text.outlineWidth).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTimerFill(text: OutlinedGameplayTimerText, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            outlinedTimerContent(text).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun outlinedTimerContent(text: OutlinedGameplayTimerText): View = Text(verbatim = text.text).font(Font.system(size = text.fontSize)).foregroundColor(text.fillColor)
    }
}
