/*
 * Describes one time-bonus animation and derives its whole timeline from secondsAdded. After a
 * fixed handoff delay and a half cycle, the counter reveals one second per step, then a fade-out
 * and a flight follow. stepCount feeds timerDuration, which in turn sets fadeOutStartTime,
 * totalDuration and powerupResolutionDuration. Changing any companion constant therefore shifts
 * every phase. The fade-out floor and the flight length come from MultiplierIncreasePresentation.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.UUID
import skip.lib.Double
import skip.lib.Identifiable
import skip.lib.Int
import skip.lib.abs
import skip.lib.max
import skip.lib.min
import skip.lib.sref

class TimeShiftPresentation: Identifiable<UUID> {
    override val id: UUID
    internal val label: String
    internal val secondsAdded: Double
    internal val timeRemainingBeforeAddition: Double
    internal val startDate: Date
    internal val activationRow: Int
    internal val activationCol: Int

    constructor(id: UUID, label: String, secondsAdded: Double, timeRemainingBeforeAddition: Double, startDate: Date, activationRow: Int, activationCol: Int) {
        this.id = id
        this.label = label
        this.secondsAdded = secondsAdded
        this.timeRemainingBeforeAddition = timeRemainingBeforeAddition
        this.startDate = startDate.sref()
        this.activationRow = activationRow
        this.activationCol = activationCol
    }

    private val stepCount: Int
        get() = TimeShiftPresentation.stepCount(for_ = secondsAdded)

    /**
     * Begins after the handoff and after the longer of the borrowed fade-out start and this timer,
     * so small bonuses still wait the full borrowed time.
     */
    internal val fadeOutStartTime: Double
        get() = TimeShiftPresentation.originalActivationHandoffDuration +
            max(MultiplierIncreasePresentation.originalFadeOutStartTime, timerDuration)

    internal val timerDuration: Double
        get() = TimeShiftPresentation.timerDuration(for_ = secondsAdded)

    internal val totalDuration: Double
        get() = fadeOutStartTime + MultiplierIncreasePresentation.originalFlightDuration

    internal fun presentedSecondsAdded(at: Date): Double {
        // Time is measured from startDate minus the handoff, so the count stays at 0 until 0.66 s
        // have passed.
        val elapsed = at.timeIntervalSince(startDate) - TimeShiftPresentation.originalActivationHandoffDuration
        if (elapsed < TimeShiftPresentation.originalHalfCycleDuration) {
            return 0.0
        }
        // With secondsAdded 2.5 and elapsed 0.2, Int(0.14 / 0.12) + 1 = 2 steps, giving 2. Once
        // the third step appears, min(2.5, 3) shows the exact 2.5.
        val revealedSteps = min(
            stepCount,
            Int((elapsed - TimeShiftPresentation.originalHalfCycleDuration) / TimeShiftPresentation.originalSecondStepDuration) + 1
        )
        val magnitude = min(abs(secondsAdded), Double(revealedSteps))
        // A negative bonus counts down with the same magnitude.
        return if (secondsAdded < 0.0) -magnitude else magnitude
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TimeShiftPresentation) return false
        // Compares every stored field, unlike Tetromino's identity-based equality.
        return id == other.id && label == other.label && secondsAdded == other.secondsAdded &&
            timeRemainingBeforeAddition == other.timeRemainingBeforeAddition && startDate == other.startDate &&
            activationRow == other.activationRow && activationCol == other.activationCol
    }

    companion object {
        internal val originalActivationHandoffDuration: Double = 0.6
        internal val originalIconRiseDistanceNativePixels: Double = 200.0
        internal val originalIconRiseDistanceInCanonicalCells: Double = 10.0
        internal val originalHalfCycleDuration: Double = 0.06
        internal val originalSecondStepDuration: Double = 0.12
        internal val originalMinimumTimerDuration: Double = 0.6

        // Whole seconds, rounded up for any fractional remainder.
        private fun stepCount(for_: Double): Int {
            // For example, 2.5 gives 3, 3.0 gives 3, and -1.2 gives 2.
            val magnitude = abs(for_)
            val wholeSteps = Int(magnitude)
            return wholeSteps + (if (magnitude > Double(wholeSteps)) 1 else 0)
        }

        internal fun timerDuration(for_: Double): Double {
            // A bonus of 0 gives max(0.6, 0.06) = 0.6, while 10 seconds gives 0.06 + 1.2 = 1.26.
            return max(
                originalMinimumTimerDuration,
                originalHalfCycleDuration + Double(stepCount(for_ = for_)) * originalSecondStepDuration
            )
        }

        internal fun powerupResolutionDuration(for_: Double): Double {
            return originalActivationHandoffDuration + timerDuration(for_ = for_)
        }
    }
}
