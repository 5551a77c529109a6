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
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/**
 * BlitzAmor's sweep over the matrix: the columns in the order that the power-up pays them (from the
 * outside inward), each a trail of stars running up its minos while its points show over it, one
 * column after the other from [startDate]. Seconds since [startDate] are the only input.
 */
internal class BlitzAmorOverlay(sweeps: Array<GameState.BlitzAmorColumnSweep>, startDate: Date, boardFrame: CGRect, internal val blockSize: Double, internal val boardHeight: Int) : View {
    internal val sweeps: Array<GameState.BlitzAmorColumnSweep> = sweeps.sref()
    internal val startDate: Date = startDate.sref()
    internal val boardFrame: CGRect = boardFrame.sref()

    /** When the whole sweep has run. */
    internal val endDate: Date
        get() = startDate.addingTimeInterval(sweeps.count * columnDelay + columnDuration)

    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeOverlay(this, composectx, currentComposer, 0) }

    /** How far a column's sweep has run, 0 before it starts and 1 once it is done. */
    internal fun progress(sweep: GameState.BlitzAmorColumnSweep, elapsed: Double): Double {
        val order = sweeps.firstIndex(where = { it.column == sweep.column }) ?: 0
        return ((elapsed - order * columnDelay) / columnDuration).coerceIn(0.0, 1.0)
    }

    companion object {
        /** Seconds between the starts of two columns' sweeps. */
        internal val columnDelay = 0.12
        /** Seconds that one column's trail takes to run up the matrix. */
        internal val columnDuration = 0.45

        @JvmStatic
        fun composeOverlay(overlay: BlitzAmorOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            BlitzAnimationTimelineView(endDate = overlay.endDate) { date -> timelineContent(overlay, date) }.blitzAllowsHitTestingCompat(false).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun timelineContent(overlay: BlitzAmorOverlay, date: Date): View = ComposeBuilder { composectx: ComposeContext -> amorTimelineContent(date, overlay, composectx, currentComposer, 0) }

        @JvmStatic
        fun amorTimelineContent(date: Date, overlay: BlitzAmorOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val elapsed = maxOf(0.0, date.timeIntervalSince(overlay.startDate))
            ZStack(alignment = Alignment.topLeading, content = ViewDoubleThunk(elapsed, 4, overlay) as () -> View)
                .frame(width = overlay.boardFrame.width, height = overlay.boardFrame.height, alignment = Alignment.topLeading)
                .offset(x = overlay.boardFrame.minX, y = overlay.boardFrame.minY)
                .accessibilityIdentifier("blitzAmorOverlay")
                .Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun amorContentView(overlay: BlitzAmorOverlay, elapsed: Double): View = ComposeBuilder(ColorComposeDispatcher(elapsed, 5, overlay))

        /** The columns whose sweep has begun. */
        @JvmStatic
        fun composeOverlayContent(overlay: BlitzAmorOverlay, elapsed: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val begun = overlay.sweeps.filter { overlay.progress(it, elapsed) > 0.0 }
            ForEach(begun, id = { it.column }) { sweep -> columnSweepMapping(elapsed, overlay, sweep) }.Compose(context)
            val flight = (elapsed / (overlay.sweeps.count * columnDelay + columnDuration)).coerceIn(0.0, 1.0)
            if (flight < 1.0) BlitzAmorCupidTrail(0.0, overlay.boardFrame.width, overlay.blockSize * 0.5, flight, overlay.blockSize).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun columnSweepMapping(elapsed: Double, overlay: BlitzAmorOverlay, sweep: GameState.BlitzAmorColumnSweep): View = ComposeBuilder { composectx: ComposeContext -> columnSweepContent(sweep, elapsed, overlay, composectx, currentComposer, 0) }

        /** A column's trail, and its points over the column once the trail has reached the top. */
        @JvmStatic
        fun columnSweepContent(sweep: GameState.BlitzAmorColumnSweep, elapsed: Double, overlay: BlitzAmorOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val progress = overlay.progress(sweep, elapsed)
            BlitzAmorColumnTrailView(sweep.column, sweep.minoCount, progress, overlay.blockSize, overlay.boardHeight).Compose(context)
            if (progress >= 1.0 && sweep.points > 0) {
                Text(verbatim = "+${sweep.points}").font(Font.agencyBold(overlay.blockSize * 0.7)).foregroundStyle(Color.pink).position(x = (sweep.column + 0.5) * overlay.blockSize, y = overlay.blockSize * 0.5).Compose(context)
            }
            return ComposeResult.ok
        }
    }
}
