package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.RawRepresentable
import skip.lib.arrayOf

/** A kind of token challenge; the same kinds are sold as tokens in the challenge screen's shop. */
internal enum class ChallengeType(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, RawRepresentable<String> {
    dealShuffle("dealShuffle"),
    boltRemove("boltRemove"),
    ghostScan("ghostScan"),
    colorClear("colorClear"),
    comboStreak("comboStreak"),
    perfectBonus("perfectBonus");

    internal val title: String
        get() = when (this) {
            dealShuffle -> "DEAL"
            boltRemove -> "BOLT"
            ghostScan -> "GHOST"
            colorClear -> "CLEAR"
            comboStreak -> "COMBO"
            perfectBonus -> "PERFECT"
        }

    /** How many a day's challenge of this kind asks for. */
    internal val dailyGoal: Int
        get() = when (this) {
            dealShuffle, ghostScan -> 3
            boltRemove, comboStreak -> 5
            colorClear -> 2
            perfectBonus -> 1
        }

    /** Coins per token in the shop. */
    internal val tokenPrice: Int
        get() = if (this == colorClear || this == comboStreak || this == perfectBonus) 5 else 1

    companion object: CaseIterableCompanion<ChallengeType> {
        override val allCases: Array<ChallengeType>
            get() = arrayOf(dealShuffle, boltRemove, ghostScan, colorClear, comboStreak, perfectBonus)
    }
}
