/*
 * Defines buyable spin bundles, each pairing a spin count with a shard cost, and exposes a fixed
 * catalogue of three offers whose ids equal their spin counts.
 */
package tetris.blitz.android

import skip.lib.Identifiable
import skip.lib.arrayOf

class BlitzSpinPack: Identifiable<Int> {
    override val id: Int
    internal val spinCount: Int
    internal val shardCost: Int
    constructor(id: Int, spinCount: Int, shardCost: Int) {
        this.id = id
        this.spinCount = spinCount
        this.shardCost = shardCost
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BlitzSpinPack) return false
        return id == other.id && spinCount == other.spinCount && shardCost == other.shardCost
    }

    companion object {

        /**
         * Listed smallest first; the per-spin cost falls from about 0.67 shard (2/3) to 0.5 (5/10)
         * to 0.4 (10/25).
         */
        internal val shardOffers: skip.lib.Array<BlitzSpinPack> = arrayOf(BlitzSpinPack(id = 3, spinCount = 3, shardCost = 2), BlitzSpinPack(id = 10, spinCount = 10, shardCost = 5), BlitzSpinPack(id = 25, spinCount = 25, shardCost = 10))
    }
}
