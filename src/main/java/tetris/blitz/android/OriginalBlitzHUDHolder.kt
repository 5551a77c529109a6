package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.lib.MutableStruct
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * The round's numbers: score (rolled by the native reel), multiplier, lines and Frenzy. Each number is a
 * slot of the HUD, its label beside it where the space the HUD is given holds both, else above it.
 */
internal class OriginalBlitzHUDHolder(internal val gameState: GameState, internal val usesRetroMode: Boolean, internal val onScoreReelSettled: (() -> Unit)? = null) : View, MutableStruct {
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = OriginalBlitzHUDHolder(gameState, usesRetroMode, onScoreReelSettled)

    override fun body(): View {
        return BlitzSizeReader { proxy -> bodyForSize(this, proxy) }
    }

    /** A slot's number, named by its identifier; the score rolls on the native reel behind it. */
    private fun slotValue(slot: Int): View {
        val state = gameState
        return when (slot) {
            0 -> Text("${state.score}").font(Font.headline).foregroundColor(Color.white).accessibilityIdentifier("score").background(AndroidNativeScoreReel(gameState = state, fontSize = 18.0, usesRetroMode = usesRetroMode, onSettled = onScoreReelSettled))
            1 -> OriginalMultiplierGlyphRun(multiplier = state.scoreMultiplier, glyphHeight = 16.0).accessibilityIdentifier("multiplier")
            else -> Text(digitContent(state.linesCleared)).font(Font.headline).foregroundColor(Color.white).accessibilityIdentifier("lines")
        }
    }

    companion object {
        @JvmStatic
        fun bodyForSize(holder: OriginalBlitzHUDHolder, proxy: BlitzSizeProxy): View {
            return ComposeBuilder { composectx: ComposeContext -> composeHudBody(holder, proxy, composectx, currentComposer, 0) }
        }

        /** The slots, each as its space allows, then FRENZY while it runs. */
        @JvmStatic
        fun composeHudBody(holder: OriginalBlitzHUDHolder, proxy: BlitzSizeProxy, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    val scale = kotlin.math.min(1.0, proxy.size.width / rowWidth)
                    ForEach(slotLabels.indices.toList(), id = { slotContent(it) }) { slot -> TaggedViewCallback1(slotLabels[slot], holder, proxy, scale, 2).invoke(slot) as View }.Compose(composectx)
                    if (holder.gameState.isFrenzyActive) {
                        Text("FRENZY").font(Font.headline).foregroundColor(Color.purple).accessibilityIdentifier("frenzy").Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** A slot among the HUD's slotLabels. */
        @JvmStatic
        fun makeSizedEntry(slot: Int, label: String, holder: OriginalBlitzHUDHolder, proxy: BlitzSizeProxy, scale: Double): View = BoardCanvasHudLambda(slot, label, holder, proxy, scale).invoke(slotLabels.size) as View

        /** The slot labelled label, at slot among the HUD's slots. */
        @JvmStatic
        fun hudSlotContent(slot: Int?, label: String, holder: OriginalBlitzHUDHolder, proxy: BlitzSizeProxy, scale: Double): View = makeSizedEntry(slot ?: slotLabels.indexOf(label), label, holder, proxy, scale)

        /** The slot at slot of count, laid as its space allows. */
        @JvmStatic
        fun hudSlotView(slot: Int, label: String, holder: OriginalBlitzHUDHolder, proxy: BlitzSizeProxy, scale: Double, count: Int?): View = ComposeBuilder(OriginalBlitzHUDHolderComposer(slot, label, holder, proxy, scale, count ?: slotLabels.size))

        /** A slot's key in the HUD. */
        @JvmStatic
        fun slotContent(slot: Int?): Any? = slot

        /** A count as the HUD writes it. */
        @JvmStatic
        fun digitContent(value: Int?): String = "${value ?: 0}"

        /** Whole multipliers show without decimals: 3.0 gives "3", 2.5 gives "2.5". */
        internal fun formattedMultiplier(value: Double): String = if (value == kotlin.math.floor(value)) "${value.toLong()}" else "$value"

        internal val slotLabels = listOf("SCORE", "MULTIPLIER", "LINES")

        /** The width a row with its label beside its number takes; narrower, labels go above. */
        internal const val rowWidth = 160.0

        /** The width of the labels' column beside the numbers. */
        internal const val labelWidth = 80.0

        /**
         * The slot at index of count: its label beside its number where the HUD is as wide as a row and
         * each of the count rows has a line's height, else its label over its number.
         */
        @JvmStatic
        fun composeHudItem(index: Int, count: Int, label: String, holder: OriginalBlitzHUDHolder, proxy: BlitzSizeProxy, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val variant = if (proxy.size.width < rowWidth && proxy.size.height / count.toDouble() >= 2.0 * lineHeight) 1 else 0
            ComposeBuilder(OriginalBlitzHUDComposeFunction(index, label, holder, proxy, scale, variant)).Compose(context)
            return ComposeResult.ok
        }

        /** A HUD line's height: a caption or a headline. */
        internal const val lineHeight = 20.0

        /** A slot's row: the label's column, then the number. */
        @JvmStatic
        fun composeHudRow(slot: Int, label: String, holder: OriginalBlitzHUDHolder, proxy: BlitzSizeProxy, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 6.0 * scale) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (DeferredViewCall(label, holder, proxy, labelWidth * scale, 3).invoke() as View).Compose(composectx)
                    holder.slotValue(slot).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** A slot in a narrow space: the label over the number. */
        @JvmStatic
        fun composeHudRowAlt(slot: Int, label: String, holder: OriginalBlitzHUDHolder, proxy: BlitzSizeProxy, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(alignment = HorizontalAlignment.leading, spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (DeferredViewCall(label, holder, proxy, proxy.size.width, 3).invoke() as View).Compose(composectx)
                    holder.slotValue(slot).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** A slot's label, in a column of the width asked, within the HUD's space. */
        @JvmStatic
        fun hudLabelView(label: String, holder: OriginalBlitzHUDHolder, proxy: BlitzSizeProxy, width: Double): View {
            return ComposeBuilder { composectx: ComposeContext -> composeHudContent(label, holder, proxy, width, composectx, currentComposer, 0) }
        }

        @JvmStatic
        fun composeHudContent(label: String, holder: OriginalBlitzHUDHolder, proxy: BlitzSizeProxy, width: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(label).font(Font.caption).foregroundColor(Color.gray).frame(width = kotlin.math.min(width, proxy.size.width), alignment = Alignment.leading).Compose(context)
            return ComposeResult.ok
        }
    }
}
