package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.lib.Array
import skip.lib.Tuple2
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Image
import skip.ui.Text
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.ZStack

/**
 * A results score in the glyph digits (the multiplier's art, OriginalMultiplierGlyph0 to 9) with
 * its thousands separated, digitHeight points tall; the score as text names it for the screen's reader.
 */
internal class OriginalResultsBitmapScore(internal val score: Long, internal val digitHeight: Double) : View {
    /** The score as it is written: 1234567 gives "1,234,567". */
    internal val text: String
        get() = String.format(java.util.Locale.US, "%,d", score)

    override fun body(): View = scoreContent(this)

    companion object {
        /** The row of glyphs, as wide as its glyphs at the digit height, over the score's text for the reader. */
        @JvmStatic
        fun scoreContent(view: OriginalResultsBitmapScore): View {
            val glyphs = Array(view.text.map { it.toString() })
            val width = glyphs.fold(0.0) { total, glyph -> combineScoreGlyph(total, glyph) } * view.digitHeight / 132.0
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    scoreTextLabel(view.text).Compose(composectx)
                    digitRow(glyphs).frame(width = width, height = view.digitHeight).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** The glyphs side by side on one baseline. */
        @JvmStatic
        fun digitRow(glyphs: Array<*>): View {
            return HStack(alignment = VerticalAlignment.bottom, spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(glyphs.enumerated(), id = { glyphKey(it) }) { item -> glyphContent(item) }.Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun glyphKey(item: Tuple2<*, *>): Any? = item.element0

        /** A digit's image, or a separator drawn as text. */
        @JvmStatic
        fun glyphContent(item: Tuple2<*, *>): View {
            val glyph = item.element1 as String
            return ComposeBuilder { composectx: ComposeContext ->
                if (glyphIndex(glyph.first()) != null) digitImageContent(glyph, composectx, currentComposer, 0)
                else glyphImageContent(glyph, composectx, currentComposer, 0)
            }
        }

        /** A digit's value; null for a separator. */
        @JvmStatic
        fun glyphIndex(glyph: Char): Int? = glyph.digitToIntOrNull()

        /** The widths of the glyphs in their art's pixels (a digit 132 high), summed: 1 is 60 wide, 4 is 100, other digits 91, a separator 14. */
        @JvmStatic
        fun combineScoreGlyph(total: Double, glyph: String): Double = total + when (glyph) {
            "1" -> 60.0
            "4" -> 100.0
            else -> if (glyphIndex(glyph.first()) != null) 91.0 else 14.0
        }

        @JvmStatic
        fun digitImageContent(glyph: String, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Image("OriginalMultiplierGlyph$glyph").resizable().scaledToFit().Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun glyphImageContent(glyph: String, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(verbatim = glyph).font(Font.agencyBold(size = 18.0)).foregroundColor(Color.white).Compose(context)
            return ComposeResult.ok
        }

        /** The score's text, not drawn, for the screen's reader. */
        @JvmStatic
        fun scoreTextLabel(text: String): View = Text(verbatim = text).opacity(0.0).accessibilityLabel(text)
    }
}
