package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf

/** Blitz Spin's fixed rules: board size and lifetime, free-ticket pace, and the upgrade meter. */
internal object BlitzSpinRules {
    /** One cell for each of BlitzSpinManager's board templates. */
    internal val boardCellCount = 25
    /** A board lasts a week before a new one is dealt. */
    internal val boardResetInterval = 7.0 * 24.0 * 60.0 * 60.0
    /** One free ticket a day. */
    internal val freeTicketInterval = 24.0 * 60.0 * 60.0
    internal val maximumEconomyValue = Int.MAX_VALUE
    /**
     * Spin counts on a board at which the meter is full and a cell is upgraded. The manager
     * upgrades an unclaimed cell that is not upgraded yet, and fails without one, so the k-th
     * threshold stays below 26 - k: after 24 spins the one cell left may be upgraded already.
     */
    internal val upgradeThresholds: Array<Int> = arrayOf(3, 7, 12, 18)

    /**
     * The meter between the thresholds around [spinsCompleted]: 5 spins lie between 3 and 7, so
     * the meter stands at 0.5. Past the last threshold no next threshold is given and it stays full.
     */
    internal fun meterSegment(spinsCompleted: Int): BlitzSpinMeterSegment {
        val spins = maxOf(0, spinsCompleted)
        val previous = upgradeThresholds.filter { it <= spins }.max() ?: 0
        val next = upgradeThresholds.first { it > spins } ?: return BlitzSpinMeterSegment(previousThreshold = previous, nextThreshold = null, progress = 1.0)
        return BlitzSpinMeterSegment(previousThreshold = previous, nextThreshold = next, progress = (spins - previous).toDouble() / (next - previous).toDouble())
    }
}
