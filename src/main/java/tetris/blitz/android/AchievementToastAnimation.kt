package tetris.blitz.android

/** Where the achievement toast sits and how it drops in from above the screen and leaves again. */
internal object AchievementToastAnimation {
    internal val entryDuration = 0.35
    internal val holdDuration = 2.6
    internal val exitDuration = 0.35
    internal val totalDuration = entryDuration + holdDuration + exitDuration

    internal class Placement(internal val width: Double, internal val height: Double, internal val centerX: Double, internal val centerY: Double) {
        /** At progress 0 the toast sits wholly above the screen; at 1 it is in place. */
        internal fun verticalOffset(progress: Double, screenTop: Double): Double = -(centerY + height / 2.0 + maxOf(0.0, screenTop)) * (1.0 - progress)
    }

    /** Centred between the safe-area edges, 12 points below the top inset, at most 420 wide. */
    internal fun placement(width: Double, safeTop: Double, safeLeading: Double, safeTrailing: Double): Placement {
        val available = maxOf(0.0, width - safeLeading - safeTrailing)
        val toastWidth = minOf(420.0, maxOf(0.0, available - 24.0))
        val height = 76.0
        return Placement(toastWidth, height, safeLeading + available / 2.0, safeTop + 12.0 + height / 2.0)
    }

    /** Rises from 0 to 1 on entry, holds at 1, falls back to 0 on exit. */
    internal fun visibleProgress(elapsed: Double): Double {
        val progress = when {
            elapsed < entryDuration -> elapsed / entryDuration
            elapsed < entryDuration + holdDuration -> 1.0
            else -> (totalDuration - elapsed) / exitDuration
        }
        return minOf(1.0, maxOf(0.0, progress))
    }
}
