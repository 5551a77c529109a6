/*
 * Provides constructor-style functions for three string-backed enums. The rawValue versions
 * forward to each companion's init and return null for an unknown string. The Decoder versions
 * read one string from a single-value container, pass it to the rawValue version, and throw when
 * that gives null.
 */
package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

fun DailyChallengeDifficulty(from: Decoder): DailyChallengeDifficulty {
    // An unknown string becomes an ErrorException wrapping a NullPointerException, so decoding
    // fails instead of returning null.
    return DailyChallengeDifficulty(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

fun DailyChallengeID(from: Decoder): DailyChallengeID {
    return DailyChallengeID(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

internal fun DailyChallengeTier(from: Decoder): DailyChallengeTier {
    return DailyChallengeTier(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

fun DailyChallengeDifficulty(rawValue: String): DailyChallengeDifficulty? {
    return DailyChallengeDifficulty.init(rawValue = rawValue)
}

fun DailyChallengeID(rawValue: String): DailyChallengeID? {
    return DailyChallengeID.init(rawValue = rawValue)
}

internal fun DailyChallengeTier(rawValue: String): DailyChallengeTier? {
    return DailyChallengeTier.init(rawValue = rawValue)
}
