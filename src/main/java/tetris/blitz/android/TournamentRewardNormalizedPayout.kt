package tetris.blitz.android

import skip.lib.Dictionary
import skip.lib.sref

/**
 * Small value view of a payout used for equality checks.
 */
class TournamentRewardNormalizedPayout {
    internal val gold: Long
    internal val standardShards: Long
    internal val powerups: Dictionary<String, Long>
    internal val finishers: Dictionary<String, Long>

    /**
     * The values are stored as given. Zero or negative counts are not dropped, so an entry holding
     * zero still differs from a missing key under equality.
     */
    constructor(gold: Long, standardShards: Long, powerups: Dictionary<String, Long>, finishers: Dictionary<String, Long>) {
        this.gold = gold
        this.standardShards = standardShards
        this.powerups = powerups.sref()
        this.finishers = finishers.sref()
    }

    // Memberwise value identity compares the dictionaries by content.
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentRewardNormalizedPayout) return false
        return gold == other.gold && standardShards == other.standardShards && powerups == other.powerups && finishers == other.finishers
    }
}
