package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.lib.Array
import skip.lib.Tuple2
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Image
import skip.ui.VerticalAlignment
import skip.ui.View

/**
 * A multiplier written in the multiplier glyphs: "X" then its digits, each glyph an image
 * (OriginalMultiplierGlyph<glyph>) and the decimal point a dot, all standing on one baseline at
 * glyphHeight points for a digit. Multipliers under 1 show as 1.
 */
internal class OriginalMultiplierGlyphRun(internal val multiplier: Double, internal val glyphHeight: Double) : View {
    /** One glyph of the run, at its place. */
    internal class Item(internal val index: Int, internal val glyph: Char)

    /** The run's text: X and the multiplier, whole values without decimals. */
    internal val text: String
        get() {
            val shown = arrayOf(multiplier, 1.0).sortedWith { a, b -> if (sortsMultiplierBefore(a, b)) -1 else if (sortsMultiplierBefore(b, a)) 1 else 0 }.last()
            return "X" + OriginalBlitzHUDHolder.formattedMultiplier(shown)
        }

    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(this, composectx, currentComposer, 0) }

    companion object {
        /** The glyphs' widths and heights in their art's pixels; a digit stands 132 high. */
        private fun pixelWidth(glyph: Char): Double = when (glyph) {
            '1' -> 60.0
            '4' -> 100.0
            'X' -> 91.0
            '.' -> 14.0
            else -> 91.0
        }

        private fun pixelHeight(glyph: Char): Double = when (glyph) {
            '.' -> 14.0
            'X' -> 112.0
            else -> 132.0
        }

        @JvmStatic
        fun composeContent(run: OriginalMultiplierGlyphRun, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val glyphs = Array(run.text.toList()).enumerated()
            HStack(alignment = VerticalAlignment.bottom, spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(glyphs, id = { it.element0 }) { tuple -> ComposeBuilder(TripleArgRouter(20, tuple, run)) }.Compose(composectx)
                    ComposeResult.ok
                }
            }.accessibilityLabel(run.text).Compose(context)
            return ComposeResult.ok
        }

        /** An enumerated glyph of the text, as its item. */
        @JvmStatic
        fun composeTuple(tuple: Tuple2<*, *>, run: OriginalMultiplierGlyphRun, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            return composeItem(run(tuple, run), run, context, composer, changed)
        }

        @JvmStatic
        fun run(tuple: Tuple2<*, *>, run: OriginalMultiplierGlyphRun): Item = Item(tuple.element0 as Int, tuple.element1 as Char)

        /** A glyph at its width; the point is a dot. */
        @JvmStatic
        fun composeItem(item: Item, run: OriginalMultiplierGlyphRun, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val width = MultiplierGlyphRunHandler(run, 0).invoke(item) as Double
            val height = run.glyphHeight * pixelHeight(item.glyph) / 132.0
            if (item.glyph == '.') {
                Circle().fill(Color.white).frame(width = width, height = height).Compose(context)
            } else {
                Image(MultiplierGlyphRunHandler(run, 1).invoke(item.glyph) as String).resizable().frame(width = width, height = height).Compose(context)
            }
            return ComposeResult.ok
        }

        /** An item's width in points at the run's height. */
        @JvmStatic
        fun `elements$lambda$8`(run: OriginalMultiplierGlyphRun, item: Item): Double = run.glyphHeight * pixelWidth(item.glyph) / 132.0

        /** A glyph's image. */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun `id$lambda$0`(run: OriginalMultiplierGlyphRun, glyph: Char): String = "OriginalMultiplierGlyph$glyph"

        @JvmStatic
        fun sortsMultiplierBefore(lhs: Double, rhs: Double): Boolean = lhs < rhs
    }
}
