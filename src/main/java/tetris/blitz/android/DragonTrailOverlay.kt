package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import skip.lib.Array
import skip.lib.CGRect
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image
import skip.ui.View
import skip.ui.ZStack

/**
 * The Lucky Dragon's flight over the matrix: it crosses each occupied band in turn, from the bottom
 * band up, leaving a red trail along the band it flies. Seconds since [startDate] are the only input.
 */
internal class DragonTrailOverlay(bands: Array<GameState.DragonTrailBand>, startDate: Date, boardFrame: CGRect, internal val blockSize: Double, internal val boardWidth: Int) : View {
    internal val bands: Array<GameState.DragonTrailBand> = bands.sref()
    internal val startDate: Date = startDate.sref()
    internal val boardFrame: CGRect = boardFrame.sref()
    /** The band being flown in the frame being drawn. */
    internal var band: GameState.DragonTrailBand? = null

    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeTrail(this, composectx, currentComposer, 0) }

    companion object {
        /** Seconds that the dragon takes to cross one band. */
        internal val bandDuration = 0.5

        @JvmStatic
        fun composeTrail(overlay: DragonTrailOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            BlitzAnimationTimelineView(endDate = overlay.startDate.addingTimeInterval(overlay.bands.count * bandDuration)) { date -> timelineContent(overlay, date) }.blitzAllowsHitTestingCompat(false).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun timelineContent(overlay: DragonTrailOverlay, date: Date): View = ComposeBuilder { composectx: ComposeContext -> composeTrailFrame(date, overlay, composectx, currentComposer, 0) }

        /** The band being flown and how far across it the dragon is; nothing once every band is crossed. */
        @JvmStatic
        fun composeTrailFrame(date: Date, overlay: DragonTrailOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val elapsed = maxOf(0.0, date.timeIntervalSince(overlay.startDate))
            val index = (elapsed / bandDuration).toInt()
            if (index >= overlay.bands.count) return ComposeResult.ok
            val band = overlay.bands[index]
            overlay.band = band
            val across = (elapsed - index * bandDuration) / bandDuration
            val x = across * overlay.boardWidth * overlay.blockSize
            val y = (band.topRow + band.bottomRow + 1) * 0.5 * overlay.blockSize
            ZStack(alignment = Alignment.topLeading) { trailOverlayContent(overlay, x, y) }
                .frame(width = overlay.boardFrame.width, height = overlay.boardFrame.height, alignment = Alignment.topLeading)
                .offset(x = overlay.boardFrame.minX, y = overlay.boardFrame.minY)
                .accessibilityIdentifier("dragonTrailOverlay")
                .Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun trailOverlayContent(overlay: DragonTrailOverlay, x: Double, y: Double): View = ComposeBuilder(OverlayViewLambda(overlay, x, y, 5))

        /** The trail from the band's left edge to the dragon, as tall as the band (the outer bands' hotter), and the dragon at its head. */
        @JvmStatic
        fun composeDragonTrail(overlay: DragonTrailOverlay, x: Double, y: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val band = overlay.band
            val height = if (band != null) (band.bottomRow - band.topRow + 1) * overlay.blockSize else overlay.blockSize
            Capsule().fill((if (band?.isOuter == true) Color.orange else Color.red).opacity(0.45)).frame(width = x, height = height * 0.8).position(x = x / 2.0, y = y).Compose(context)
            Image(systemName = "flame.fill").foregroundStyle(Color.red).frame(width = overlay.blockSize * 1.4, height = overlay.blockSize * 1.4).position(x = x, y = y).Compose(context)
            return ComposeResult.ok
        }
    }
}
