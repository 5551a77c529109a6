package tetris.blitz.android

/** Round constants and the timing of score popups and the score reel. */
internal class OriginalBlitzCoreMechanics {
    internal class ScoreReelState(internal val displayedScore: Long, internal val targetScore: Long)

    internal companion object {
        internal val gameTime = 120.0
        internal val powerUpPace = 10
        internal val regularCascadeSize = 3
        internal val megaCascadeSize = 4
        internal val ultraCascadeSize = 5
        internal val scorePopupFlyDuration = 0.35
        private val scoreReelRollTicks = 24L

        internal fun saturatedScoreProduct(lhs: Long, rhs: Int): Long {
            val product = lhs.toBigInteger() * rhs.toBigInteger()
            return product.coerceIn(Long.MIN_VALUE.toBigInteger(), Long.MAX_VALUE.toBigInteger()).toLong()
        }

        /** 0 below 1,000 points, then one tier per power of ten, up to 3. */
        private fun scoreTier(amount: Long): Int = when {
            amount >= 100_000L -> 3
            amount >= 10_000L -> 2
            amount >= 1_000L -> 1
            else -> 0
        }

        /** Larger scores linger longer before they fly to the score. */
        internal fun scorePopupHoldDuration(amount: Long): Double = 0.45 + 0.25 * scoreTier(amount)

        internal fun scorePopupArrivalDelay(amount: Long): Double = scorePopupHoldDuration(amount) + scorePopupFlyDuration

        internal fun scorePopupScale(amount: Long): Double = 1.0 + 0.15 * scoreTier(amount)

        /** The reel target only rises; the display stays where it is until the reel rolls it up. */
        internal fun scoreReelImmediateState(displayedScore: Long, reelTarget: Long, immediateModelScore: Long): ScoreReelState {
            return ScoreReelState(displayedScore = displayedScore, targetScore = kotlin.math.max(reelTarget, immediateModelScore))
        }

        /** The step that rolls the gap up in about scoreReelRollTicks ticks, at least 1. */
        internal fun scoreReelInitialStep(displayedScore: Long, targetScore: Long): Long {
            val gap = kotlin.math.max(0L, targetScore - displayedScore)
            return kotlin.math.max(1L, (gap + scoreReelRollTicks - 1) / scoreReelRollTicks)
        }

        internal fun scoreReelStep(initialStep: Long, ticksElapsed: Int, remaining: Long): Long {
            return kotlin.math.max(1L, kotlin.math.min(kotlin.math.max(0L, remaining), initialStep))
        }

        internal fun scoreReelIsSettledForFinalPresentation(displayedScore: Long, reelTarget: Long, modelScore: Long, pendingPopupTotal: Long): Boolean {
            return pendingPopupTotal == 0L && displayedScore >= reelTarget && displayedScore >= modelScore
        }
    }
}
