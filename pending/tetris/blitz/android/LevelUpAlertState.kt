package tetris.blitz.android

import skip.lib.Array
import skip.lib.sref

/**
 * Holds the parts of one XP progression result that a level-up alert needs.
 */
private class LevelUpAlertState(progression: OriginalBlitzEconomy.XPProgressionResult) {
    internal val oldLevel: Int = progression.oldLevel
    internal val newLevel: Int = progression.newLevel
    internal val coinReward: Int = progression.coinReward
    internal val powerupRewards: Array<OriginalBlitzEconomy.LevelPowerupRewardItem> = progression.powerupRewards.sref()
    internal val unlocks: Array<OriginalBlitzEconomy.LevelUnlockItem> = progression.unlocks.sref()
}
