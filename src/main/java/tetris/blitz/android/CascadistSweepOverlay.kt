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
import skip.ui.LinearGradient
import skip.ui.Rectangle
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ZStack

/**
 * Cascadist's sweep over the matrix: its rows (the bottom five, or the five above the Frenzy rows)
 * tinted, and a band that rises through them from [startDate], turning their minos into Cascade
 * minos as it passes. Seconds since [startDate] are the only input.
 */
internal class CascadistSweepOverlay(rows: Array<Int>, startDate: Date, boardFrame: CGRect, internal val blockSize: Double, internal val boardWidth: Int) : View {
    internal val rows: Array<Int> = rows.sref()
    internal val startDate: Date = startDate.sref()
    internal val boardFrame: CGRect = boardFrame.sref()
    /** How far the band has risen in the frame being drawn, from 0 to 1. */
    internal var progress: Double = 0.0

    override fun body(): View = ComposeBuilder(CascadistSweepComposable(this, 0))

    companion object {
        /** Seconds that the band takes to rise through the rows. */
        internal val sweepDuration = 0.6

        @JvmStatic
        fun sweepContent(overlay: CascadistSweepOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            BlitzAnimationTimelineView(endDate = overlay.startDate.addingTimeInterval(sweepDuration)) { date -> timelineContent(overlay, date) }.blitzAllowsHitTestingCompat(false).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun timelineContent(overlay: CascadistSweepOverlay, date: Date): View = ComposeBuilder { composectx: ComposeContext -> sweepTimelineContent(date, overlay, composectx, currentComposer, 0) }

        /** One frame: the rows' rect, the band at its height in it. */
        @JvmStatic
        fun sweepTimelineContent(date: Date, overlay: CascadistSweepOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            overlay.progress = (date.timeIntervalSince(overlay.startDate) / sweepDuration).coerceIn(0.0, 1.0)
            val top = (overlay.rows.min() ?: 0) * overlay.blockSize
            val height = overlay.rows.count * overlay.blockSize
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext -> sweepContent(0.0, top, overlay, overlay.boardWidth * overlay.blockSize, height, composectx, currentComposer, 0) }
            }.frame(width = overlay.boardFrame.width, height = overlay.boardFrame.height, alignment = Alignment.topLeading)
                .offset(x = overlay.boardFrame.minX, y = overlay.boardFrame.minY)
                .accessibilityIdentifier("cascadistSweepOverlay")
                .Compose(context)
            return ComposeResult.ok
        }

        /** Over the rows' rect: their tint, the rising band and the rect's edge. */
        @JvmStatic
        fun sweepContent(left: Double, top: Double, overlay: CascadistSweepOverlay, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ComposeBuilder(CascadistSweepComposable(overlay, 1)).Compose(context)
            ComposeBuilder(ComposeMeterDispatchFunction(1, overlay.progress, width, height)).offset(x = left, y = top).Compose(context)
            sweepGeometry(left, top, overlay, left + width, top + height).Compose(context)
            return ComposeResult.ok
        }

        /** The tint of each of the sweep's rows. */
        @JvmStatic
        fun sweepOverlayContent(overlay: CascadistSweepOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            for (row in overlay.rows) {
                Rectangle().fill(Color.purple.opacity(0.18)).frame(width = overlay.boardWidth * overlay.blockSize, height = overlay.blockSize).offset(x = 0.0, y = row * overlay.blockSize).Compose(context)
            }
            return ComposeResult.ok
        }

        /** The band, [sweepValue] up from the bottom of a rect of the given size. */
        @JvmStatic
        fun sweepContent(progress: Double, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val rise = TripleValueSupplier(1, progress, width, height).invoke() as Double
            Rectangle().fill(LinearGradient(colors = skip.lib.arrayOf(Color.purple.opacity(0.0), Color.purple.opacity(0.8), Color.white.opacity(0.9)), startPoint = UnitPoint.bottom, endPoint = UnitPoint.top))
                .frame(width = width, height = minOf(height, rise))
                .offset(x = 0.0, y = height - rise)
                .opacity(1.0 - progress * 0.5)
                .Compose(context)
            return ComposeResult.ok
        }

        /** How far the band has risen from the bottom of a rect [height] tall. */
        @JvmStatic
        fun sweepValue(progress: Double, width: Double, height: Double): Double = height * progress.coerceIn(0.0, 1.0)

        /** The edge of the sweep's rows. */
        @JvmStatic
        fun sweepGeometry(startX: Double, startY: Double, overlay: CascadistSweepOverlay, endX: Double, endY: Double): View {
            return Rectangle().stroke(Color.purple.opacity(0.7 * (1.0 - overlay.progress)), lineWidth = 2.0).frame(width = endX - startX, height = endY - startY).offset(x = startX, y = startY)
        }
    }
}
