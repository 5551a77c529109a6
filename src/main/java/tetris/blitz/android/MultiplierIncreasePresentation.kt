/*
 * Describes one multiplier increase: the values before and after, its start time and three phase
 * lengths whose sums give the arrival and total durations. Instances are Identifiable by id, yet
 * equality compares every stored field. The companion holds fixed timing constants.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.UUID
import skip.lib.Identifiable
import skip.lib.sref

internal class MultiplierIncreasePresentation(
    override val id: UUID,
    internal val previousValue: Double,
    internal val newValue: Double,
    startDate: Date,
    internal val holdDuration: Double,
    internal val flightDuration: Double,
    internal val bloomDuration: Double
) : Identifiable<UUID> {
    internal val startDate: Date = startDate.sref()

    internal val arrivalDuration: Double
        get() = (holdDuration + flightDuration)

    internal val totalDuration: Double
        get() = (arrivalDuration + bloomDuration)

    override fun equals(other: Any?): Boolean {
        if (other !is MultiplierIncreasePresentation) return false
        return id == other.id && previousValue == other.previousValue && newValue == other.newValue && startDate == other.startDate && holdDuration == other.holdDuration && flightDuration == other.flightDuration && bloomDuration == other.bloomDuration
    }

    companion object {
        internal val originalAlphaInDuration: Double = 0.42

        internal val originalScaleInDuration: Double = 0.45

        internal val originalSquashEndTime: Double = 0.57

        internal val originalHoldDuration: Double = 0.78

        internal val originalFadeOutStartTime: Double = 0.90

        internal val originalFlightDuration: Double = 0.27

        internal val originalBloomDuration: Double = 0.28
    }
}
