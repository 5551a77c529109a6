/*
 * Holds a ranked battle reward as a gold amount plus counts keyed by powerup and finisher name.
 */
package tetris.blitz.android

import skip.lib.Dictionary
import skip.lib.sref

internal class RankedBattleRewardNormalizedPayout(
    internal val gold: Long,
    powerups: Dictionary<String, Long>,
    finishers: Dictionary<String, Long>
) {
    internal val powerups: Dictionary<String, Long> = powerups.sref()
    internal val finishers: Dictionary<String, Long> = finishers.sref()

    /**
     * Two payouts are equal only when gold and both dictionaries all match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RankedBattleRewardNormalizedPayout) return false
        return gold == other.gold && powerups == other.powerups && finishers == other.finishers
    }
}
