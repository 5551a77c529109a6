package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.lib.CGSize
import skip.ui.Alignment
import skip.ui.GeometryProxy
import skip.ui.GeometryReader
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/**
 * One reel's window: while the reel spins its strip runs down through the window, three lanes in
 * view; once it has stopped, the landed symbol rests in the middle lane.
 */
internal class SupernovaReelWindow(internal val motion: GameState.SupernovaReelMotion, internal val size: CGSize) : View {

    override fun body(): View {
        return ComposeBuilder(ComposeViewDispatcher(this, 1))
            .frame(width = size.width, height = size.height, alignment = Alignment.topLeading)
            .clipped()
            .background(Color.black)
            .accessibilityIdentifier("supernovaReel${motion.reel.reelIndex}")
    }

    companion object {
        /** The window measures itself; the strip runs at the measured size. */
        @JvmStatic
        fun composeGeometry(window: SupernovaReelWindow, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            GeometryReader(SwitchedUnaryLambda(window, 7) as (GeometryProxy) -> View).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun makeBody(window: SupernovaReelWindow, proxy: GeometryProxy): View =
            ComposeBuilder(TripleArgRouter(26, proxy, window))

        @JvmStatic
        fun composeBodyContent(proxy: GeometryProxy, window: SupernovaReelWindow, context: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            reelWindowContent(window.motion, window, proxy, proxy.size.width, proxy.size.height, 1.0 / 30.0, context, composer, changed)

        @JvmStatic
        fun reelWindowContent(motion: GameState.SupernovaReelMotion, window: SupernovaReelWindow, proxy: GeometryProxy, width: Double, height: Double, frameInterval: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack(alignment = Alignment.topLeading, content = ReelDrawAction(motion, window, proxy, width, height, frameInterval) as () -> View).frame(width = width, height = height, alignment = Alignment.topLeading).Compose(context)
            return ComposeResult.ok
        }

        /** The strip redrawn each frame at the measured size. */
        @JvmStatic
        fun makeReelContent(motion: GameState.SupernovaReelMotion, window: SupernovaReelWindow, proxy: GeometryProxy, width: Double, height: Double, frameInterval: Double): View =
            BlitzAnimationTimelineView(frameInterval) { date -> windowContent(window, date, CGSize(width, height)) }

        /** The strip while it runs, the landed symbol once it has stopped. */
        @JvmStatic
        fun windowContent(window: SupernovaReelWindow, date: Date, size: CGSize): View {
            val progress = window.motion.progress(date)
            val offset = window.motion.offset(progress)
            return if (progress < 1.0) ComposeBuilder(SupernovaReelWindowInvoker(window.motion, size, progress, offset, window)) else ComposeBuilder(SupernovaReelWindowInvoker(size, progress, window.motion, window, offset))
        }

        /** The running strip: the lane above, the middle lane and the lane below, moved down by the offset's fraction. */
        @JvmStatic
        fun composeReelStrip(size: CGSize, progress: Double, motion: GameState.SupernovaReelMotion, window: SupernovaReelWindow, offset: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val fraction = offset - kotlin.math.floor(offset)
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (lane in -1..1) {
                        val y = (lane + fraction) * size.height
                        val scale = kotlin.math.max(0.6, 1.0 - 0.3 * kotlin.math.abs(lane + fraction))
                        ComposeBuilder(SupernovaReelContentRenderer(motion.reel.reelIndex, motion, 0.0, y, window, scale, size, offset, lane)).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** The stopped reel: its symbol alone in the middle lane, full size. */
        @JvmStatic
        fun composeLandedStrip(size: CGSize, progress: Double, motion: GameState.SupernovaReelMotion, window: SupernovaReelWindow, offset: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(SupernovaReelContentRenderer(motion.reel.reelIndex, motion, 0.0, 0.0, window, 1.0, size, offset, 0)).Compose(context)
            return ComposeResult.ok
        }

        /** The symbol in a lane of the strip at the offset, at its place and scale in the window. */
        @JvmStatic
        fun composeReelSymbolAt(reelIndex: Int, lane: Int, motion: GameState.SupernovaReelMotion, x: Double, y: Double, window: SupernovaReelWindow, scale: Double, size: CGSize, offset: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            SupernovaReelPerspectiveSymbol(motion.symbol(lane, offset), size, scale).offset(x = x, y = y).Compose(context)
            return ComposeResult.ok
        }
    }
}
