package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import skip.lib.Array
import skip.lib.CGRect
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/**
 * Repeater's echo over the matrix: a cyan hologram of the cleared rows it repeats, flickering as it
 * fades out over [duration]. Seconds since [startDate] are the only input.
 */
internal class RepeaterHologramOverlay(rows: Array<Int>, startDate: Date, boardFrame: CGRect, internal val blockSize: Double, internal val boardWidth: Int, internal val duration: Double = 0.8) : View {
    internal val rows: Array<Int> = rows.sref()
    internal val startDate: Date = startDate.sref()
    internal val boardFrame: CGRect = boardFrame.sref()
    /** How bright the hologram is in the frame being drawn. */
    internal var brightness: Double = 1.0

    override fun body(): View = BlitzAnimationTimelineView(endDate = startDate.addingTimeInterval(duration)) { date -> hologramFrame(this, date) }.blitzAllowsHitTestingCompat(false)

    companion object {
        @JvmStatic
        fun hologramFrame(overlay: RepeaterHologramOverlay, date: Date): View = ComposeBuilder { composectx: ComposeContext -> hologramOverlayContent(date, overlay, composectx, currentComposer, 0) }

        /** One frame: fading as the echo ends, with a flicker every tenth of a second. */
        @JvmStatic
        fun hologramOverlayContent(date: Date, overlay: RepeaterHologramOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val elapsed = maxOf(0.0, date.timeIntervalSince(overlay.startDate))
            val fade = if (overlay.duration <= 0.0) 0.0 else maxOf(0.0, 1.0 - elapsed / overlay.duration)
            overlay.brightness = fade * (if ((elapsed * 10.0).toInt() % 2 == 0) 1.0 else 0.7)
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (row in overlay.rows) hologramContent(0.0, overlay, row * overlay.blockSize, overlay.boardWidth * overlay.blockSize, overlay.blockSize, composectx, currentComposer, 0)
                    ComposeResult.ok
                }
            }.frame(width = overlay.boardFrame.width, height = overlay.boardFrame.height, alignment = Alignment.topLeading)
                .offset(x = overlay.boardFrame.minX, y = overlay.boardFrame.minY)
                .accessibilityIdentifier("repeaterHologramOverlay")
                .Compose(context)
            return ComposeResult.ok
        }

        /** A repeated row's hologram in its rect. */
        @JvmStatic
        fun hologramContent(left: Double, overlay: RepeaterHologramOverlay, top: Double, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Rectangle().fill(Color.cyan.opacity(0.35 * overlay.brightness)).frame(width = width, height = height).offset(x = left, y = top).Compose(context)
            hologramGeometry(left, overlay, top, left + width, top + height).Compose(context)
            return ComposeResult.ok
        }

        /** The hologram's scan lines: one across each cell's middle. */
        @JvmStatic
        fun hologramGeometry(startX: Double, overlay: RepeaterHologramOverlay, startY: Double, endX: Double, endY: Double): View {
            return Rectangle().fill(Color.white.opacity(0.5 * overlay.brightness)).frame(width = endX - startX, height = 1.0).offset(x = startX, y = (startY + endY) / 2.0)
        }
    }
}
