package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.lib.CGSize
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.View
import skip.ui.ZStack

/** Supernova's three reels side by side in the panel lowered over the matrix. */
internal class SupernovaReelLayer(internal val motions: Array<GameState.SupernovaReelMotion>, internal val reelSize: CGSize, internal val spacing: Double = 6.0) : View {

    override fun body(): View {
        return ComposeBuilder(ComposeRenderDispatcher(this, 29))
    }

    companion object {
        /** The reels' panel, as wide as the reels and the gaps between them. */
        @JvmStatic
        fun composeContent(layer: SupernovaReelLayer, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ZStack(alignment = Alignment.topLeading, content = ReelOrSliderSupplier(layer, layer.reelSize.width, layer.spacing, layer.motions, 1.0) as () -> View)
                .frame(width = layer.motions.count * layer.reelSize.width + kotlin.math.max(0, layer.motions.count - 1) * layer.spacing, height = layer.reelSize.height, alignment = Alignment.topLeading)
                .Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun buildReelContent(layer: SupernovaReelLayer, reelWidth: Double, spacing: Double, motions: Array<*>, scale: Double): View = ComposeBuilder(SupernovaReelContent(layer, reelWidth, spacing, motions, scale))

        /** The reels, left to right. */
        @JvmStatic
        fun composeReelContent(layer: SupernovaReelLayer, reelWidth: Double, spacing: Double, motions: Array<*>, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(0 until motions.count, id = { reelRow(it) }) { index -> reelItem(layer, index * (reelWidth + spacing), 0.0, motions, scale, index) }.Compose(context)
            return ComposeResult.ok
        }

        /** A reel is keyed by its place. */
        @JvmStatic
        fun reelRow(index: Int): Any = index

        @JvmStatic
        fun reelItem(layer: SupernovaReelLayer, offsetX: Double, offsetY: Double, motions: Array<*>, scale: Double, index: Int): View = ComposeBuilder(SupernovaReelComposeLambda(layer, offsetX, offsetY, motions, scale, index))

        /** The reel of the given branch (its index among values, the reels' motions) in its window at its place. */
        @JvmStatic
        fun composeReel(layer: SupernovaReelLayer, branch: Int, offsetX: Double, offsetY: Double, values: Array<*>, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val motion = values[branch] as GameState.SupernovaReelMotion
            SupernovaReelWindow(motion, CGSize(layer.reelSize.width * scale, layer.reelSize.height * scale)).offset(x = offsetX, y = offsetY).Compose(context)
            return ComposeResult.ok
        }
    }
}
