package tetris.blitz.android

import skip.lib.Array
import skip.lib.Identifiable
import skip.lib.arrayOf

/** The rules of standard play's economy: XP and levels, level rewards and unlocks, post-game gold. */
internal class OriginalBlitzEconomy {
    internal class XPProgressionResult(internal val earnedXP: Int, internal val oldLevel: Int, internal val newLevel: Int, internal val coinReward: Int, internal val powerupRewards: Array<LevelPowerupRewardItem>, internal val unlocks: Array<LevelUnlockItem>) {
        internal val didLevelUp: Boolean
            get() = newLevel > oldLevel
    }

    /** [uses] uses of [powerup], granted once for reaching [level]. */
    internal class LevelPowerupRewardItem(internal val level: Int, internal val powerup: PowerupType, internal val uses: Int): Identifiable<String> {
        override val id: String
            get() = "$level-${powerup.rawValue}"
    }

    /** A powerup or a finisher that becomes usable at [level]. */
    internal class LevelUnlockItem(internal val level: Int, internal val powerup: PowerupType? = null, internal val finisher: FinisherType? = null): Identifiable<String> {
        override val id: String
            get() = powerup?.rawValue ?: finisher?.rawValue ?: ""
        internal val name: String
            get() = powerup?.displayName ?: finisher?.displayName ?: ""
    }

    /** Everything that unlocks at one level. */
    internal class LevelUnlockGuideRow(internal val level: Int, internal val unlocks: Array<LevelUnlockItem>): Identifiable<Int> {
        override val id: Int
            get() = level
    }

    companion object {
        internal val maxLevel = 50
        internal val xpPerGame = 100
        internal val xpPerPowerUpUsed = 20
        internal val xpPerFinisher = 50
        internal val randomLevelRewardPowerupCount = 2
        internal val randomLevelRewardPowerupUses = 1
        private val scorePerGold = 100L
        private val maximumBattleWinCoinReward = 10_000L

        private val powerupUnlocks: Array<LevelUnlockItem> = arrayOf(
            PowerupType.magnet, PowerupType.lazers, PowerupType.timeShift, PowerupType.quake, PowerupType.lucky7, PowerupType.bombs,
            PowerupType.avalanche, PowerupType.blockStorm, PowerupType.threeStrikes, PowerupType.multiplier, PowerupType.crusher,
            PowerupType.tunnelVision, PowerupType.amplifier, PowerupType.bulldozer, PowerupType.nuke, PowerupType.groundswell,
            PowerupType.blitzn, PowerupType.elfin, PowerupType.freeze, PowerupType.instantFrenzy, PowerupType.luckyDragon,
            PowerupType.twinRams, PowerupType.minoVortex, PowerupType.colorShatter, PowerupType.gemini, PowerupType.delta,
            PowerupType.cascadist, PowerupType.repeater, PowerupType.linker, PowerupType.superCrusher, PowerupType.cupid,
            PowerupType.jubileeFlair, PowerupType.cosmicShift, PowerupType.bolt, PowerupType.spinner, PowerupType.nostalgicTimeShift,
            PowerupType.nostalgicLazers, PowerupType.nostalgicMultiplier, PowerupType.nostalgicQuake
        ).enumerated().map { LevelUnlockItem(level = it.element0 + 1, powerup = it.element1) }

        // The finisher that is always available has no entry.
        private val finisherUnlocks: Array<LevelUnlockItem> by lazy { arrayOf(
            LevelUnlockItem(3, finisher = FinisherType.minoRain), LevelUnlockItem(6, finisher = FinisherType.inversion),
            LevelUnlockItem(9, finisher = FinisherType.instantReplay), LevelUnlockItem(12, finisher = FinisherType.popcorn),
            LevelUnlockItem(15, finisher = FinisherType.birthdayCake), LevelUnlockItem(18, finisher = FinisherType.giftingTree),
            LevelUnlockItem(21, finisher = FinisherType.starfall), LevelUnlockItem(24, finisher = FinisherType.frenzyFreak),
            LevelUnlockItem(30, finisher = FinisherType.timeWarp), LevelUnlockItem(40, finisher = FinisherType.supernova)
        ) }

        private val allUnlocks: Array<LevelUnlockItem>
            get() = (powerupUnlocks + finisherUnlocks).sorted { lhs, rhs -> compareUnlockItems(lhs, rhs) }

        /** Level 1 needs 300 XP to pass, and each later level 100 more. */
        private fun xpToPass(level: Int): Int = 300 + 100 * (level - 1)

        /** The XP at which [level] begins: 0 for level 1, 300 for level 2, 700 for level 3. */
        internal fun totalXPRequired(level: Int): Int {
            val steps = maxOf(0, minOf(level, maxLevel) - 1)
            return 300 * steps + 50 * steps * (steps - 1)
        }

        internal fun level(xp: Int): Int {
            var level = 1
            while (level < maxLevel && totalXPRequired(level + 1) <= xp) level += 1
            return level
        }

        /** XP from the start of the current level to the next; null at the top level. */
        internal fun xpRequiredForCurrentLevel(totalXP: Int): Int? {
            val level = level(totalXP)
            return if (level >= maxLevel) null else xpToPass(level)
        }

        internal fun xpIntoCurrentLevel(totalXP: Int): Int = maxOf(0, totalXP - totalXPRequired(level(totalXP)))

        internal fun xpEarned(powerupsUsed: Int, finisherUsed: Boolean): Int = xpPerGame + xpPerPowerUpUsed * maxOf(0, powerupsUsed) + (if (finisherUsed) xpPerFinisher else 0)

        internal fun odysseyXPEarned(powerupsUsed: Int, finisherUsed: Boolean): Int = xpEarned(powerupsUsed, finisherUsed)

        /** Gold for reaching [level]: 500 per level, so level 2 pays 1,000. */
        @JvmStatic
        fun levelReward(level: Int): Int = if (level in 2..maxLevel) 500 * level else 0

        /** Gold for every level passed from [from] (exclusive) to [to] (inclusive). */
        internal fun coinRewards(from: Int, to: Int): Int = (from + 1..to).sumOf { levelReward(it) }

        internal fun levelUnlocks(from: Int, to: Int): Array<LevelUnlockItem> = allUnlocks.filter { it.level > from && it.level <= to }

        /** The levels 2 and up that unlock something, each with its unlocks. */
        internal val levelUnlockGuideRows: Array<LevelUnlockGuideRow>
            get() = Array(allUnlocks.map { it.level }.filter { it >= 2 }.distinct()).map { level -> LevelUnlockGuideRow(level, levelUnlocks(from = level - 1, to = level)) }

        internal fun unlock(powerup: PowerupType): LevelUnlockItem? = powerupUnlocks.first { it.powerup == powerup }

        internal fun unlock(finisher: FinisherType): LevelUnlockItem? = finisherUnlocks.first { it.finisher == finisher }

        /** Powerups a level reward may grant: those unlocked by [level], the nostalgic ones left out. */
        internal fun unlockedPowerupRewardCandidates(level: Int): Array<PowerupType> = PowerupType.selectableCases.filter { powerup -> !powerup.isNostalgic && (unlock(powerup)?.level ?: 1) <= level }

        /** Gold for [uses] uses of a powerup, at its shop price a use. */
        fun powerupCost(uses: Int, powerup: PowerupType): Int = uses * ConsumableManager.standardPrice(powerup)

        /** Gold for [uses] uses of a finisher, at its shop price a use. */
        fun finisherCost(uses: Int, finisher: FinisherType): Int = uses * ConsumableManager.standardPrice(finisher)

        /** Shards that raise a powerup to [level]; nostalgic powerups stay at level 1. */
        fun powerupLevelCost(level: Int, powerup: PowerupType): Int = if (PowerupLevelRules.isLevelable(powerup)) PowerupLevelRules.upgradeCost(level) else 0

        /** A bought powerup comes with three uses. */
        internal fun purchaseUses(powerup: PowerupType): Int = 3

        /** The given currency, else one gold per 100 points, plus the bonus. */
        internal fun postGameCurrencyAward(score: Long, extraGoldBonus: Int, earnedCurrency: Int?): Int {
            val base = earnedCurrency ?: (maxOf(0L, score) / scorePerGold).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            return base + maxOf(0, extraGoldBonus)
        }

        internal fun isValidBattleWinCoinReward(coins: Long): Boolean = coins in 1L..maximumBattleWinCoinReward

        fun compareLevels(lhs: Int, rhs: Int): Boolean = lhs < rhs

        /** By level, then powerups before finishers, then by name. */
        fun compareUnlockItems(lhs: LevelUnlockItem, rhs: LevelUnlockItem): Boolean {
            if (lhs.level != rhs.level) return compareLevels(lhs.level, rhs.level)
            if ((lhs.powerup == null) != (rhs.powerup == null)) return lhs.powerup != null
            return lhs.name < rhs.name
        }
    }
}
