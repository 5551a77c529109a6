package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.UserDefaults
import skip.lib.Array

/**
 * One of the day's three token challenges, kept per save slot: progress toward its goal and
 * whether its coins were claimed. Claiming all three extends the daily streak.
 */
internal class DailyChallenge(internal val type: ChallengeType, internal val day: Int) {
    internal class History(internal val currentStreak: Int, internal val bestStreak: Int)

    internal val goal: Int
        get() = type.dailyGoal

    /** 50 coins per step of the goal. */
    internal val reward: Int
        get() = 50 * goal

    internal val progress: Int
        get() = minOf(goal, UserDefaults.standard.integer(forKey = key("progress")))

    internal val isComplete: Boolean
        get() = progress >= goal

    internal val isClaimed: Boolean
        get() = UserDefaults.standard.bool(forKey = key("claimed"))

    /** Pays the coins once, and only for a completed challenge. */
    internal fun claimReward(goldStore: GoldStore): Boolean {
        if (!isComplete || isClaimed) return false
        goldStore.addGold(reward)
        UserDefaults.standard.set(true, forKey = key("claimed"))
        if (challengesFor(day).allSatisfy { it.isClaimed }) recordCompletedDay(day)
        return true
    }

    private fun key(name: String): String = SaveSlotManager.shared.key("tokenChallenge.$day.${type.rawValue}.$name")

    companion object {
        private val streakKey = "tokenChallenge.streak"
        private val bestStreakKey = "tokenChallenge.bestStreak"
        private val lastCompletedDayKey = "tokenChallenge.lastCompletedDay"

        /** Days since 1970 in UTC, so the set turns over at midnight UTC. */
        private val today: Int
            get() = (Date().timeIntervalSince1970 / 86_400.0).toInt()

        internal fun todaysChallenges(): Array<DailyChallenge> = challengesFor(today)

        /** Three consecutive kinds, shifted by one each day. */
        private fun challengesFor(day: Int): Array<DailyChallenge> {
            val kinds = ChallengeType.allCases
            return Array((0 until 3).map { DailyChallenge(kinds[(day + it) % kinds.count], day) })
        }

        internal fun allCompleted(): Boolean = todaysChallenges().allSatisfy { it.isClaimed }

        /** A streak that missed yesterday reads as 0. */
        internal fun history(): History {
            val defaults = UserDefaults.standard
            val lastDay = defaults.integer(forKey = SaveSlotManager.shared.key(lastCompletedDayKey))
            val streak = if (lastDay >= today - 1) defaults.integer(forKey = SaveSlotManager.shared.key(streakKey)) else 0
            return History(currentStreak = streak, bestStreak = defaults.integer(forKey = SaveSlotManager.shared.key(bestStreakKey)))
        }

        private fun recordCompletedDay(day: Int) {
            val defaults = UserDefaults.standard
            val lastDay = defaults.integer(forKey = SaveSlotManager.shared.key(lastCompletedDayKey))
            if (lastDay == day) return
            val streak = if (lastDay == day - 1) defaults.integer(forKey = SaveSlotManager.shared.key(streakKey)) + 1 else 1
            defaults.set(streak, forKey = SaveSlotManager.shared.key(streakKey))
            defaults.set(day, forKey = SaveSlotManager.shared.key(lastCompletedDayKey))
            defaults.set(maxOf(streak, defaults.integer(forKey = SaveSlotManager.shared.key(bestStreakKey))), forKey = SaveSlotManager.shared.key(bestStreakKey))
            SaveGameSyncCoordinator.shared.markActiveSlotDirty()
        }
    }
}
