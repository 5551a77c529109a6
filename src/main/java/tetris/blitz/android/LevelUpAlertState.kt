/*
 * Holds what a level-up alert shows, read once from an XP progression result: the old and new
 * levels, the coin reward, the power-up rewards and the unlocks, none of which can change
 * afterwards.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.sref

class LevelUpAlertState internal constructor(result: OriginalBlitzEconomy.XPProgressionResult) {
    internal val oldLevel: Int = result.oldLevel
    internal val newLevel: Int = result.newLevel
    internal val coinReward: Int = result.coinReward
    internal val powerupRewards: Array<OriginalBlitzEconomy.LevelPowerupRewardItem> = result.powerupRewards.sref()
    internal val unlocks: Array<OriginalBlitzEconomy.LevelUnlockItem> = result.unlocks.sref()
}
