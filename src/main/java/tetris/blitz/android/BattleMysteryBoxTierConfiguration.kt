/*
 * Holds one tier's reward settings: a guaranteed coin amount, a count of additional rewards, a
 * weight for each of the powerup and finisher categories, and a weighted item list for each
 * category. Instances compare by value across all six stored fields.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.sref

internal class BattleMysteryBoxTierConfiguration constructor(
    internal val guaranteedCoins: Int,
    internal val additionalRewardCount: Int,
    internal val powerupCategoryWeight: Int,
    internal val finisherCategoryWeight: Int,
    powerups: Array<BattleMysteryBoxWeightedItem>,
    finishers: Array<BattleMysteryBoxWeightedItem>,
) {
    internal val powerups: Array<BattleMysteryBoxWeightedItem> = powerups.sref()
    internal val finishers: Array<BattleMysteryBoxWeightedItem> = finishers.sref()
    /**
     * The sum of both category weights, recomputed on each read. With weights 3 and 1 it is 4, and
     * it is 0 when both weights are zero.
     */
    internal val inclusiveCategoryRollMaximum: Int
        get() = powerupCategoryWeight + finisherCategoryWeight

    override fun equals(other: Any?): Boolean {
        if (other !is BattleMysteryBoxTierConfiguration) {
            return false
        }
        return guaranteedCoins == other.guaranteedCoins && additionalRewardCount == other.additionalRewardCount && powerupCategoryWeight == other.powerupCategoryWeight && finisherCategoryWeight == other.finisherCategoryWeight && powerups == other.powerups && finishers == other.finishers
    }
}
