package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.lib.CGPoint
import skip.lib.CGRect
import skip.lib.CGSize
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack
import kotlin.math.ceil

/**
 * The UFO's tractor beam: from the UFO's underside it widens down to the board's full width at the
 * board's bottom, in bands a block tall, alternately brighter, in viewport coordinates.
 */
internal class CosmicShiftBeamView(boardFrame: CGRect, ufoCenter: CGPoint, ufoSize: CGSize, internal val blockSize: Double, internal val opacity: Double) : View {
    internal val boardFrame: CGRect = boardFrame.sref()
    internal val ufoCenter: CGPoint = ufoCenter.sref()
    internal val ufoSize: CGSize = ufoSize.sref()

    /** The beam leaves the UFO a little above its lower edge, so no gap shows under the hull. */
    private val beamTop: Double
        get() = ufoCenter.y + ufoSize.height * 0.3

    private val segmentCount: Int
        get() = maxOf(0, ceil((boardFrame.maxY - beamTop) / maxOf(1.0, blockSize)).toInt())

    override fun body(): View {
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { context: ComposeContext, composer: Composer, changed: Int -> composeContent(this, context, composer, changed) }
        }.opacity(opacity).allowsHitTesting(false)
    }

    companion object {
        internal val beamColor: Color = Color.cyan.opacity(0.4)
        internal val brightBeamColor: Color = Color(red = 0.75, green = 0.55, blue = 1.0, opacity = 0.5)
        /** Half the beam's width where it leaves the UFO, as a share of the UFO's width. */
        internal val topHalfWidth = 0.12

        @JvmStatic
        fun composeContent(view: CosmicShiftBeamView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            beamContent(view, view.ufoSize.width * topHalfWidth, view.boardFrame.width / 2.0).Compose(context)
            return ComposeResult.ok
        }

        /** The bands, from [topHalf] either side of the UFO's centre at the top to [bottomHalf] at the board's bottom. */
        @JvmStatic
        fun beamContent(view: CosmicShiftBeamView, topHalf: Double, bottomHalf: Double): View = ComposeBuilder(OverlayViewLambda(view, topHalf, bottomHalf, 0))

        @JvmStatic
        fun composeBeamLayer(view: CosmicShiftBeamView, topHalf: Double, bottomHalf: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(0 until view.segmentCount, id = ValueMapDispatcher(4) as (Int) -> Any?) { index -> beamSegmentView(topHalf, view, bottomHalf, index) }.Compose(context)
            return ComposeResult.ok
        }

        /** A band is keyed by its index. */
        @JvmStatic
        fun isEqualTo(index: Int): Any = index

        /** A band's half-width grows evenly from the top half-width to the bottom one, measured at the band's middle. */
        @JvmStatic
        fun beamSegmentView(topHalf: Double, view: CosmicShiftBeamView, bottomHalf: Double, index: Int): View {
            val t = (index + 0.5) / view.segmentCount
            val half = topHalf + (bottomHalf - topHalf) * t
            return ComposeBuilder { context: ComposeContext -> composeBeamSegment(index, view.ufoCenter.x - half, view, view.ufoCenter.x + half, context, currentComposer, 0) }
        }

        @JvmStatic
        fun composeBeamSegment(index: Int, startX: Double, view: CosmicShiftBeamView, endX: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val top = view.beamTop + index * view.blockSize
            val height = minOf(view.blockSize, view.boardFrame.maxY - top)
            Rectangle().fill(if (index % 2 == 0) beamColor else brightBeamColor).frame(width = maxOf(0.0, endX - startX), height = maxOf(0.0, height)).offset(x = startX, y = top).Compose(context)
            return ComposeResult.ok
        }
    }
}
