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
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext -> composeContent(this, composectx, Composer.current ?: Composer(), 0) }
        }.frame(width = motions.count * reelSize.width + kotlin.math.max(0, motions.count - 1) * spacing, height = reelSize.height, alignment = Alignment.topLeading)
    }

    companion object {
        /** The reels, left to right. */
        @JvmStatic
        fun composeContent(layer: SupernovaReelLayer, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ForEach(0 until layer.motions.count, id = { reelRow(it) }) { index -> reelItem(layer, index * (layer.reelSize.width + layer.spacing), 0.0, layer.motions, 1.0, index) }.Compose(context)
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
