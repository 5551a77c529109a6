package tetris.blitz.android

/**
 * Timeline of the round's opening, in seconds: the round time drops onto the matrix, moves off
 * to the timer from exitStartedAt, and the timer bar fills from fillStartedAt until duration.
 */
internal class OriginalRoundTimeIntro {
    internal companion object {
        internal val exitStartedAt = 0.6
        internal val exitDuration = 0.4
        internal val fillStartedAt = exitStartedAt + exitDuration
        internal val duration = fillStartedAt + 0.8

        private fun clamped(value: Double): Double = value.coerceIn(0.0, 1.0)

        /** Ease-out fall of the time text, landing at exitStartedAt. */
        internal fun dropProgress(time: Double): Double {
            val t = clamped(time / exitStartedAt)
            return 1.0 - (1.0 - t) * (1.0 - t)
        }

        internal fun exitProgress(time: Double): Double = clamped((time - exitStartedAt) / exitDuration)

        internal fun fillProgress(time: Double): Double = clamped((time - fillStartedAt) / (duration - fillStartedAt))

        /** The text widens as it lands and narrows as it leaves; yScale is its counterpart. */
        internal fun xScale(time: Double): Double = 1.0 + 0.15 * landingSquash(time)

        internal fun yScale(time: Double): Double = 1.0 - 0.15 * landingSquash(time)

        private fun landingSquash(time: Double): Double {
            val sinceLanding = time - exitStartedAt * 0.8
            if (sinceLanding < 0.0) return 0.0
            return kotlin.math.max(0.0, 1.0 - sinceLanding / 0.2)
        }
    }
}
