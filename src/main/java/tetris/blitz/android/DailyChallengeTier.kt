/*
 * Ranks challenges in six grades, F through A, and stores each grade as its single uppercase
 * letter. The grades pair up into three difficulties: F and E are easy, D and C are medium, B and
 * A are hard. Encoding writes the letter into a single-value container. Decoding calls the
 * top-level DailyChallengeTier(from:) function, which uses the rawValue lookup here and throws on
 * an unknown letter.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal enum class DailyChallengeTier(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    f("F"),
    e("E"),
    d("D"),
    c("C"),
    b("B"),
    a("A");

    internal val difficulty: DailyChallengeDifficulty
        get() {
            // The when covers all six cases and has no else branch, so any new case needs its own
            // branch here before the code compiles.
            when (this) {
                f -> return DailyChallengeDifficulty.easy
                e -> return DailyChallengeDifficulty.easy
                d -> return DailyChallengeDifficulty.medium
                c -> return DailyChallengeDifficulty.medium
                b -> return DailyChallengeDifficulty.hard
                a -> return DailyChallengeDifficulty.hard
            }
        }

    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<DailyChallengeTier> {
        override fun init(from: Decoder): DailyChallengeTier = DailyChallengeTier(from = from)

        fun init(rawValue: String): DailyChallengeTier? {
            // The lookup accepts only uppercase letters: "A" gives a, while "a" or "G" gives null.
            return when (rawValue) {
                "A" -> DailyChallengeTier.a
                "B" -> DailyChallengeTier.b
                "C" -> DailyChallengeTier.c
                "D" -> DailyChallengeTier.d
                "E" -> DailyChallengeTier.e
                "F" -> DailyChallengeTier.f
                else -> null
            }
        }
    }
}
