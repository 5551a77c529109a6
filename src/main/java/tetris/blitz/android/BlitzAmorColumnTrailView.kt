package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.ui.Alignment
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Image
import skip.ui.LinearGradient
import skip.ui.Rectangle
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ZStack

/**
 * One column of BlitzAmor's sweep: a pink trail runs up the column from its bottom as [progress]
 * goes from 0 to 1, a heart at its head, a glow on each of the column's minos it has passed, and
 * stars and sparkles trailing behind the head.
 */
@Suppress("UNCHECKED_CAST")
internal class BlitzAmorColumnTrailView(internal val column: Int, internal val minoCount: Int, internal val progress: Double, internal val blockSize: Double, internal val boardHeight: Int) : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(this, composectx, currentComposer, 0) }

    companion object {
        internal val starCount = 3
        internal val sparkleCount = 4

        @JvmStatic
        fun composeContent(view: BlitzAmorColumnTrailView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val height = view.boardHeight * view.blockSize
            ZStack(alignment = Alignment.topLeading) { ComposeBuilder { composectx: ComposeContext -> trailContent(view.column * view.blockSize, view, 0.0, view.blockSize, height, composectx, currentComposer, 0) } }.Compose(context)
            return ComposeResult.ok
        }

        /** The trail over the column's rect, from its bottom up to the head. */
        @JvmStatic
        fun trailContent(left: Double, view: BlitzAmorColumnTrailView, top: Double, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val bottom = top + height
            val headY = bottom - height * view.progress
            (gradientBuilder(left, view, headY, left + width, bottom)).Compose(context)
            ForEach(0 until minOf(view.minoCount, Math.ceil(view.progress * view.boardHeight).toInt()), id = { boxedIndex(it) }) { index ->
                ComposeBuilder(BlitzAmorColumnTrailLambda(index, width, view, left, bottom))
            }.Compose(context)
            ForEach(0 until starCount, id = { boxedStarIndex(it) }, content = BlitzAmorColumnTrailViewLambda(view.progress, 0, view, left, headY) as (Int) -> View).Compose(context)
            ForEach(0 until sparkleCount, id = { boxedIndex(it) }, content = BlitzAmorColumnTrailViewLambda(view.progress, 1, view, left, headY) as (Int) -> View).Compose(context)
            ComposeBuilder(BlitzAmorColumnTrailLambda(width, view.column, view, left, headY)).Compose(context)
            return ComposeResult.ok
        }

        /** The trail's body: pink at the head, fading out toward the column's bottom. */
        @JvmStatic
        fun gradientBuilder(startX: Double, view: BlitzAmorColumnTrailView, startY: Double, endX: Double, endY: Double): View {
            return Rectangle().fill(LinearGradient(colors = skip.lib.arrayOf(Color.pink.opacity(0.85), Color.red.opacity(0.0)), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom))
                .frame(width = (endX - startX) * 0.5, height = maxOf(0.0, endY - startY))
                .position(x = (startX + endX) / 2.0, y = (startY + endY) / 2.0)
        }

        /** A glow on a mino the trail has passed, counted from the column's bottom. */
        @JvmStatic
        fun trailSegmentContent(width: Double, index: Int, view: BlitzAmorColumnTrailView, originX: Double, originY: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Rectangle().fill(Color.pink.opacity(0.35)).frame(width = width, height = view.blockSize).position(x = originX + width / 2.0, y = originY - (index + 0.5) * view.blockSize).Compose(context)
            return ComposeResult.ok
        }

        /** The heart at the trail's head. */
        @JvmStatic
        fun trailHeadContent(width: Double, index: Int, view: BlitzAmorColumnTrailView, originX: Double, originY: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Image(systemName = "heart.fill").foregroundStyle(Color.pink).frame(width = width, height = width).position(x = originX + width / 2.0, y = originY).opacity(if (view.progress < 1.0) 1.0 else 0.0).Compose(context)
            return ComposeResult.ok
        }

        /** A star behind the head, each a little lower and fainter than the one before. */
        @JvmStatic
        fun starBuilder(progress: Double, index: Int, view: BlitzAmorColumnTrailView, xOffset: Double, yOffset: Double): View {
            val size = view.blockSize * 0.35
            return Image(systemName = "star.fill").foregroundStyle(Color.yellow).frame(width = size, height = size)
                .position(x = xOffset + view.blockSize * (if (index % 2 == 0) 0.3 else 0.7), y = yOffset + (index + 1) * view.blockSize * 0.6)
                .opacity((1.0 - progress) * (1.0 - index / starCount.toDouble()))
        }

        /** A sparkle beside the trail, flickering as the trail rises. */
        @JvmStatic
        fun sparkleBuilder(progress: Double, index: Int, view: BlitzAmorColumnTrailView, xOffset: Double, yOffset: Double): View {
            val size = view.blockSize * 0.15
            val phase = (progress * sparkleCount + index / sparkleCount.toDouble()) % 1.0
            return Circle().fill(Color.white).frame(width = size, height = size)
                .position(x = xOffset + (if (index % 2 == 0) 0.0 else view.blockSize), y = yOffset + (index + 0.5) * view.blockSize)
                .opacity(1.0 - phase)
        }

        /** Stars and glows are keyed by their index. */
        @JvmStatic
        fun boxedStarIndex(index: Int): Any = index

        @JvmStatic
        fun boxedIndex(index: Int): Any = index
    }
}
