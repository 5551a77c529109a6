/*
 * Gives each daily challenge difficulty its reward figures: an upper-case title, a coin reward,
 * whether a finisher is included, a powerup reward count and a random powerup quantity. Values
 * encode as their raw string and decode back through the companion.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.random
import skip.lib.uppercased

/**
 * The second constructor parameter is typed Nothing? and so can only be null; no case passes it.
 */
enum class DailyChallengeDifficulty(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CaseIterable, Codable, RawRepresentable<String> {
    easy("easy"), medium("medium"), hard("hard");

    internal val title: String
        get() = rawValue.uppercased()

    internal val coinReward: Int
        get() = when (this) {
            easy -> 5000
            medium -> 10000
            hard -> 25000
        }

    internal val includesFinisher: Boolean
        get() = this == hard

    internal val powerupRewardCount: Int
        get() = when (this) {
            easy -> 2
            medium -> 3
            hard -> 5
        }

    internal fun randomPowerupQuantity(): Int {
        when (this) {
            // The until ranges exclude their upper bound, so easy draws from 1–3, medium from 2–5
            // and hard from 4–7, with a fresh draw on every call.
            easy -> return Int.random(1 until 4)
            medium -> return Int.random(2 until 6)
            hard -> return Int.random(4 until 8)
        }
    }

    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object : CaseIterableCompanion<DailyChallengeDifficulty>, DecodableCompanion<DailyChallengeDifficulty> {
        @Throws(ErrorException::class)
        override fun init(from: Decoder): DailyChallengeDifficulty = DailyChallengeDifficulty(from)

        /**
         * The match is exact and case-sensitive, so EASY, the text title produces, returns null.
         */
        fun init(rawValue: String): DailyChallengeDifficulty? {
            return when (rawValue) {
                "easy" -> easy
                "medium" -> medium
                "hard" -> hard
                else -> null
            }
        }

        override val allCases: Array<DailyChallengeDifficulty>
            get() = arrayOf(easy, medium, hard)
    }
}
