package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf

/**
 * What a ranked mystery box holds for each rank family: guaranteed coins plus a number of extra
 * rewards, each rolled first between the powerup and finisher categories, then among the weighted
 * items of that category.
 */
internal class BattleMysteryBoxCatalog {
    companion object {
        /** The tier's settings under a supported rules version, or null. */
        internal fun configuration(tier: BattleRankFamily, rulesVersion: String): BattleMysteryBoxTierConfiguration? {
            if (!BattleRankedRules.supports(rulesVersion)) return null
            return when (tier) {
                BattleRankFamily.unranked, BattleRankFamily.bronze -> tierConfiguration(100, 1, 0)
                BattleRankFamily.silver -> tierConfiguration(200, 2, 1)
                BattleRankFamily.gold -> tierConfiguration(350, 2, 2)
                BattleRankFamily.platinum -> tierConfiguration(500, 3, 3)
                BattleRankFamily.diamond -> tierConfiguration(800, 3, 4)
            }
        }

        /** A tier with [level] more items unlocked than the first, the newest ones rarest. */
        private fun tierConfiguration(coins: Int, rewards: Int, level: Int): BattleMysteryBoxTierConfiguration {
            val powerups = powerupLadder.take(5 + 2 * level).mapIndexed { index, type -> BattleMysteryBoxWeightedItem(uid = 100 + index, itemID = type.rawValue, weight = if (index < 5) 10 else 5) }
            val finishers = finisherLadder.take(2 + 2 * level).mapIndexed { index, type -> BattleMysteryBoxWeightedItem(uid = 200 + index, itemID = type.rawValue, weight = if (index < 2) 10 else 4) }
            return BattleMysteryBoxTierConfiguration(guaranteedCoins = coins, additionalRewardCount = rewards, powerupCategoryWeight = 3, finisherCategoryWeight = 1, powerups = Array(powerups), finishers = Array(finishers))
        }

        private val powerupLadder: Array<PowerupType> = arrayOf(
            PowerupType.magnet, PowerupType.lazers, PowerupType.timeShift, PowerupType.quake, PowerupType.bombs,
            PowerupType.avalanche, PowerupType.blockStorm, PowerupType.threeStrikes, PowerupType.multiplier,
            PowerupType.crusher, PowerupType.tunnelVision, PowerupType.amplifier, PowerupType.bulldozer, PowerupType.nuke
        )

        private val finisherLadder: Array<FinisherType> = arrayOf(
            FinisherType.inversion, FinisherType.frenzyFreak, FinisherType.giftingTree, FinisherType.instantReplay,
            FinisherType.minoRain, FinisherType.popcorn, FinisherType.birthdayCake, FinisherType.starfall,
            FinisherType.supernova, FinisherType.timeWarp
        )

        /**
         * The reward that [roll] draws from [configuration]. The category roll runs from 1 to the sum of both category
         * weights: up to the powerup weight it draws a powerup, above it a finisher. The item roll runs from 1 to that
         * category's total item weight and draws the first item whose running weight reaches it. A roll out of range
         * draws nothing.
         */
        internal fun reward(configuration: BattleMysteryBoxTierConfiguration, roll: BattleMysteryBoxRoll): BattleMysteryBoxReward? {
            if (roll.categoryRoll < 1 || roll.categoryRoll > configuration.inclusiveCategoryRollMaximum) return null
            val isPowerup = roll.categoryRoll <= configuration.powerupCategoryWeight
            val items = if (isPowerup) configuration.powerups else configuration.finishers
            if (roll.itemRoll < 1 || roll.itemRoll > items.fold(0, ::addItemWeight)) return null
            var bound = 0
            val item = items.first(where = { bound = addCumulativeWeight(bound, it); bound >= roll.itemRoll }) ?: return null
            return BattleMysteryBoxReward(kind = if (isPowerup) BattleMysteryBoxRewardKind.powerup else BattleMysteryBoxRewardKind.finisher, amount = 1, catalogUID = item.uid, itemID = item.itemID)
        }

        /** Folds item weights into a total. */
        @JvmStatic
        fun addItemWeight(total: Int, item: BattleMysteryBoxWeightedItem): Int = total + item.weight

        /** Folds item weights into the running bound a roll is compared against. */
        @JvmStatic
        fun addCumulativeWeight(bound: Int, item: BattleMysteryBoxWeightedItem): Int = bound + item.weight
    }
}
