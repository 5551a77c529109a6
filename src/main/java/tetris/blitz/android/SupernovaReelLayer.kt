package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.lib.CGSize
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** Supernova's three reels side by side in the panel lowered over the matrix. */
internal class SupernovaReelLayer(internal val motions: Array<GameState.SupernovaReelMotion>, internal val reelSize: CGSize, internal val spacing: Double = 6.0) : View {

    override fun body(): View {
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                for (index in 0 until motions.count) {
                    ComposeBuilder(SupernovaReelComposeLambda(this, index * (reelSize.width + spacing), 0.0, motions, 1.0, index)).Compose(composectx)
                }
                ComposeResult.ok
            }
        }.frame(width = motions.count * reelSize.width + kotlin.math.max(0, motions.count - 1) * spacing, height = reelSize.height, alignment = Alignment.topLeading)
    }

    companion object {
        /** The reel of the given branch (its index among values, the reels' motions) in its window at its place. */
        @JvmStatic
        fun composeReel(layer: SupernovaReelLayer, branch: Int, offsetX: Double, offsetY: Double, values: Array<*>, scale: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val motion = values[branch] as GameState.SupernovaReelMotion
            SupernovaReelWindow(motion, CGSize(layer.reelSize.width * scale, layer.reelSize.height * scale)).offset(x = offsetX, y = offsetY).Compose(context)
            return ComposeResult.ok
        }
    }
}
