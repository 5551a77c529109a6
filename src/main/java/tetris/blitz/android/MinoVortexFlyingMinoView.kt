package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.ui.Angle
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/**
 * One mino that Mino Vortex hands out: it leaves the whirl at its activation cell, turning and
 * growing, and lands in the gap that it fills, over [duration] from the mino's start. Seconds
 * since that start are the only input.
 */
internal class MinoVortexFlyingMinoView(internal val mino: GameState.MinoVortexFlyingMino, internal val blockSize: Double, internal val duration: Double) : View {
    override fun body(): View = BlitzAnimationTimelineView(endDate = mino.startedAt.addingTimeInterval(duration)) { date -> updateForDate(date, this) }.blitzAllowsHitTestingCompat(false)

    /** How far the flight has run at date, 0 to 1, easing in to the gap. */
    internal fun progress(date: Date): Double {
        val linear = if (duration <= 0.0) 1.0 else (date.timeIntervalSince(mino.startedAt) / duration).coerceIn(0.0, 1.0)
        return 1.0 - (1.0 - linear) * (1.0 - linear)
    }

    companion object {
        @JvmStatic
        fun updateForDate(date: Date, view: MinoVortexFlyingMinoView): View = ComposeBuilder(MinoVortexFlyingMinoViewContent(date, view))

        /** The mino where it is at now, on the line from the whirl's cell to its gap. */
        @JvmStatic
        fun z4(now: Date, view: MinoVortexFlyingMinoView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val progress = view.progress(now)
            val mino = view.mino
            val col = mino.fromCol + (mino.block.col - mino.fromCol) * progress
            val row = mino.fromRow + (mino.block.row - mino.fromRow) * progress
            ComposeBuilder(MinoVortexFlyingMinoViewContent(view, now))
                .position(x = (col + 0.5) * view.blockSize, y = (row + 0.5) * view.blockSize)
                .accessibilityIdentifier("minoVortexFlyingMino")
                .Compose(context)
            return ComposeResult.ok
        }

        /** The mino's face, turning a full turn and growing from half size as it flies. */
        @JvmStatic
        fun m0(now: Date, view: MinoVortexFlyingMinoView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val progress = view.progress(now)
            BlockView(color = view.mino.block.color, size = view.blockSize, assetName = view.mino.block.visualAssetName)
                .rotationEffect(Angle.degrees((1.0 - progress) * 360.0))
                .scaleEffect(0.5 + 0.5 * progress)
                .Compose(context)
            return ComposeResult.ok
        }
    }
}
