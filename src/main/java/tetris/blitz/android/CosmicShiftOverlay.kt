/*
 * Draws a full-screen animation that ignores touches: a black dimming layer fades in, then a UFO
 * image flies in from the left to the board's horizontal center. It hovers while a beam shines
 * down and then flies off to the right. A timeline view re-runs the body for each frame, and the
 * seconds elapsed since state.startDate are the only input. dimOpacity, ufoCenter, ufoOpacity and
 * beamOpacity each map that time to a value. The phases come from state: entry lasts
 * entryDuration, the beam runs for beamDuration after entry, and exit starts at exitStartDelay and
 * lasts exitDuration.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

import skip.lib.CGPoint
import skip.lib.CGRect
import skip.lib.CGSize
import skip.lib.Double
import skip.lib.sref
import skip.foundation.Date
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image
import skip.ui.View
import skip.ui.ZStack

internal class CosmicShiftOverlay(
    internal val state: GameState.CosmicShiftPresentationState,
    boardFrame: CGRect,
    viewportSize: CGSize,
    internal val blockSize: Double,
) : View {
    internal val boardFrame: CGRect = boardFrame.sref()
    internal val viewportSize: CGSize = viewportSize.sref()


    override fun body(): View {
        return ComposeBuilder l@ { composectx: ComposeContext -> composeTimelineView(this, composectx, currentComposer, 0) }
    }

    private fun dimOpacity(elapsed: Double): Double {
        // The 0.001 floor stops a zero duration from dividing by zero; the dimming reaches full
        // strength after 35% of the entry time.
        val fadeIn = minOf(1.0, elapsed / maxOf(0.001, state.entryDuration * 0.35))
        val fadeOut =
            if (elapsed < state.exitStartDelay) 1.0
            else maxOf(0.0, 1.0 - ((elapsed - state.exitStartDelay) / maxOf(0.001, state.exitDuration * 0.6)))
        // Using the smaller of the two ramps lets a late exit fade out from whatever level the
        // fade-in had reached.
        return state.dimOpacity * minOf(fadeIn, fadeOut)
    }

    private fun ufoCenter(
        elapsed: Double,
        targetY: Double,
        ufoWidth: Double,
    ): CGPoint {
        // At 0.58 widths past each edge, the image's half-width is fully off screen at the start
        // and end of the path.
        val startX = -ufoWidth * 0.58
        val endX = viewportSize.width + ufoWidth * 0.58

        // Entry is tested first, so it wins if exitStartDelay falls inside the entry time.
        if (elapsed < state.entryDuration) {
            val t = minOf(1.0, elapsed / maxOf(0.001, state.entryDuration))
            val x = startX + (boardFrame.midX - startX) * Double(t)
            return CGPoint(x, targetY)
        }

        if (elapsed >= state.exitStartDelay) {
            val exitElapsed = elapsed - state.exitStartDelay
            val t = minOf(1.0, exitElapsed / maxOf(0.001, state.exitDuration))
            val x = boardFrame.midX + (endX - boardFrame.midX) * Double(t)
            return CGPoint(x, targetY)
        }

        // Between entry and exit, the UFO hovers over the board's center.
        return CGPoint(boardFrame.midX, targetY)
    }

    private fun ufoOpacity(elapsed: Double): Double =
        when {
            // The UFO fades in over the first quarter of entry and fades out over 75% of exit,
            // while it is still moving.
            elapsed < state.entryDuration ->
                minOf(1.0, elapsed / maxOf(0.001, state.entryDuration * 0.25))

            elapsed >= state.exitStartDelay ->
                maxOf(0.0, 1.0 - ((elapsed - state.exitStartDelay) / maxOf(0.001, state.exitDuration * 0.75)))

            else -> 1.0
        }

    private fun beamOpacity(elapsed: Double): Double {
        val beamElapsed = elapsed - state.entryDuration
        // The beam exists only from the end of entry until beamDuration later.
        if (beamElapsed < 0 || beamElapsed > state.beamDuration) return 0.0

        val fadeIn = minOf(1.0, beamElapsed / 0.22)
        // The beam fades in over 0.22 s and out over the last 0.28 s, capped at 0.82. With
        // beamElapsed 0.11, fadeIn is 0.5, which gives 0.41.
        val fadeOut = minOf(1.0, maxOf(0.0, (state.beamDuration - beamElapsed) / 0.28))
        return minOf(fadeIn, fadeOut) * 0.82
    }

    companion object {
        @JvmStatic
        fun composeTimelineView(overlay: CosmicShiftOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            BlitzAnimationTimelineView { date -> timelineBuilder(overlay, date) }.blitzAllowsHitTestingCompat(false)
                .Compose(context)
            return ComposeResult.ok
        }

        /** One frame: the seconds since the shift began are the only input. */
        @JvmStatic
        fun timelineBuilder(overlay: CosmicShiftOverlay, date: Date): View = ComposeBuilder { composectx: ComposeContext -> shiftTimelineContent(date, overlay, composectx, currentComposer, 0) }

        @JvmStatic
        fun shiftTimelineContent(date: Date, overlay: CosmicShiftOverlay, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val elapsed = maxOf(0.0, date.timeIntervalSince(overlay.state.startDate))
            ZStack(alignment = Alignment.topLeading, content = ViewDoubleThunk(elapsed, 5, overlay) as () -> View).frame(overlay.viewportSize.width, overlay.viewportSize.height, Alignment.topLeading)
                .Compose(composectx)
            return ComposeResult.ok
        }

        // Dimmed backdrop, then the beam and UFO once the board has been laid out
        @JvmStatic
        fun dimBackdropView(overlay: CosmicShiftOverlay, elapsed: Double): View = ComposeBuilder(ColorComposeDispatcher(elapsed, 6, overlay))

        @JvmStatic
        fun composeBackdropAndUfo(overlay: CosmicShiftOverlay, elapsed: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Color.black.opacity(overlay.dimOpacity(elapsed))
                .frame(overlay.viewportSize.width, overlay.viewportSize.height)
                .ignoresSafeArea()
                .Compose(composectx)

            if (overlay.boardFrame != CGRect.zero) {
                // The UFO width is the smaller of 118% of the board width and 88%
                // of the viewport width; a 300-wide board in a 390-wide viewport
                // gives min(354, 343.2) = 343.2.
                val displayWidth = minOf(overlay.boardFrame.width * 1.18, overlay.viewportSize.width * 0.88)
                val displayHeight = displayWidth / ufoAspectRatio
                // Keeps the UFO's center at least 0.72 of its own height below the
                // top, so the top edge stays on screen; otherwise the center sits
                // 18% down the board.
                val targetY = maxOf(displayHeight * 0.72, overlay.boardFrame.minY + overlay.boardFrame.height * 0.18)
                val ufoCenter = overlay.ufoCenter(elapsed, targetY, displayWidth)

                val beamOpacity = overlay.beamOpacity(elapsed)
                // A zero beam opacity means the beam view is not built at all for
                // that frame.
                if (beamOpacity > 0) {
                    CosmicShiftBeamView(
                        boardFrame = overlay.boardFrame,
                        ufoCenter = ufoCenter,
                        ufoSize = CGSize(displayWidth, displayHeight),
                        blockSize = overlay.blockSize,
                        opacity = beamOpacity,
                    ).Compose(composectx)
                }

                val ufoImage = OriginalBlitzVisualAssets.image(name = "CosmicShift_UFO")
                if (ufoImage != null) {
                    ufoImage.resizable()
                        .interpolation(Image.Interpolation.high)
                        .scaledToFit()
                        .frame(displayWidth, displayHeight)
                        .opacity(overlay.ufoOpacity(elapsed))
                        .shadow(Color.purple.opacity(0.78), radius = overlay.blockSize * 0.45)
                        .shadow(Color.cyan.opacity(0.35), radius = overlay.blockSize * 0.28)
                        .position(ufoCenter)
                        .Compose(composectx)
                }
            }

            return ComposeResult.ok
        }

        /**
         * The image's width-to-height ratio, used to derive the UFO height from its width.
         */
        private val ufoAspectRatio = 3.5120481927710845
    }
}
