package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.ui.Alignment
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Image
import skip.ui.View
import skip.ui.ZStack

/**
 * The cupid of BlitzAmor's sweep: it crosses the matrix's top from [startX] to [endX] as [progress]
 * goes from 0 to 1, hearts trailing behind it over a glowing streak.
 */
internal class BlitzAmorCupidTrail(internal val startX: Double, internal val endX: Double, internal val y: Double, internal val progress: Double, internal val blockSize: Double) : View {
    internal val headX: Double
        get() = startX + (endX - startX) * progress

    override fun body(): View {
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BlitzAmorCupidTrailComposeDispatcher(this, 1)).Compose(composectx)
                ComposeBuilder(BlitzAmorCupidTrailComposeDispatcher(this, 0)).Compose(composectx)
                ComposeBuilder(BlitzAmorCupidTrailComposeDispatcher(this, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }.allowsHitTesting(false)
    }

    companion object {
        internal val heartCount = 5

        /** The hearts behind the cupid. */
        @JvmStatic
        fun trailBodyContent(trail: BlitzAmorCupidTrail, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ForEach(0 until heartCount, id = { isEqualTo(it) }) { index -> cupidTrailForIndex(trail, index) }.Compose(context)
            return ComposeResult.ok
        }

        /** A heart is keyed by its place behind the cupid. */
        @JvmStatic
        fun isEqualTo(index: Int): Any = index

        @JvmStatic
        fun cupidTrailForIndex(trail: BlitzAmorCupidTrail, index: Int): View = ComposeBuilder { composectx: ComposeContext -> trailContent(index, trail, composectx, currentComposer, 0) }

        /** The [index]th heart: further behind the cupid, smaller and fainter. */
        @JvmStatic
        fun trailContent(index: Int, trail: BlitzAmorCupidTrail, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val x = trail.headX - (index + 1) * trail.blockSize * 0.8 * (if (trail.endX >= trail.startX) 1.0 else -1.0)
            val size = trail.blockSize * (0.6 - 0.08 * index)
            Image(systemName = "heart.fill").foregroundStyle(Color.pink).frame(width = size, height = size).position(x = x, y = trail.y).opacity((1.0 - index / heartCount.toDouble()) * (1.0 - trail.progress * 0.5)).Compose(context)
            return ComposeResult.ok
        }

        /** The streak from where the cupid set out to where it is. */
        @JvmStatic
        fun trailOverlayContent(trail: BlitzAmorCupidTrail, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val length = kotlin.math.abs(trail.headX - trail.startX)
            Capsule().fill(Color.pink.opacity(0.3)).frame(width = length, height = trail.blockSize * 0.2).position(x = (trail.startX + trail.headX) / 2.0, y = trail.y).Compose(context)
            return ComposeResult.ok
        }

        /** The cupid itself, facing the way it flies. */
        @JvmStatic
        fun trailHeadContent(trail: BlitzAmorCupidTrail, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Image(systemName = if (trail.endX >= trail.startX) "arrow.right" else "arrow.left").foregroundStyle(Color.white).frame(width = trail.blockSize, height = trail.blockSize).position(x = trail.headX, y = trail.y).Compose(context)
            return ComposeResult.ok
        }
    }
}
