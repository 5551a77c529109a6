/*
 * Supplies top-level functions named after the enums they build, so callers can write
 * TournamentIdentityProvider(rawValue = ...) or decode one from a Decoder as if calling a
 * constructor. The raw-value forms forward to each companion's init(rawValue:). The decoder forms
 * read one string, and an unrecognised value becomes a thrown ErrorException wrapping a
 * NullPointerException instead of a null result.
 */
package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

@Throws(ErrorException::class)
fun TournamentAttemptRemoteRecordKind(from: Decoder): TournamentAttemptRemoteRecordKind {
    return TournamentAttemptRemoteRecordKind(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

@Throws(ErrorException::class)
fun TournamentAttemptSealReason(from: Decoder): TournamentAttemptSealReason {
    return TournamentAttemptSealReason(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

@Throws(ErrorException::class)
fun TournamentIdentityProvider(from: Decoder): TournamentIdentityProvider {
    return TournamentIdentityProvider(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

fun TournamentAttemptRemoteRecordKind(rawValue: String): TournamentAttemptRemoteRecordKind? = TournamentAttemptRemoteRecordKind.init(rawValue = rawValue)

fun TournamentAttemptSealReason(rawValue: String): TournamentAttemptSealReason? = TournamentAttemptSealReason.init(rawValue = rawValue)

fun TournamentIdentityProvider(rawValue: String): TournamentIdentityProvider? = TournamentIdentityProvider.init(rawValue = rawValue)
