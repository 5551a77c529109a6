/*
 * Provides constructor-style factory functions for the tournament enums. Each rawValue overload
 * forwards to the enum's companion init and returns null for an unknown value. Each Decoder
 * overload reads one single value, passes it to the matching rawValue overload, and throws
 * ErrorException wrapping NullPointerException when that returns null. Companion init(from:)
 * functions, such as the one in TournamentMonthlyRecurrenceMode, call back into these Decoder
 * overloads, so decoding runs from the companion to the Decoder factory, then the rawValue
 * factory, then the companion's init(rawValue:).
 */
package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

// Decoding a raw value that matches no case throws instead of returning null.

@Throws(ErrorException::class)
fun TournamentAttemptScoreMethod(from: Decoder): TournamentAttemptScoreMethod = TournamentAttemptScoreMethod(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

/**
 * Every Decoder overload here has the same shape and lists no cases itself, so adding a case to an
 * enum only needs a change in that enum's companion init mapping.
 */
@Throws(ErrorException::class)
fun TournamentCascadeGravityRate(from: Decoder): TournamentCascadeGravityRate = TournamentCascadeGravityRate(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
fun TournamentFinisher(from: Decoder): TournamentFinisher = TournamentFinisher(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
fun TournamentFrenzyMode(from: Decoder): TournamentFrenzyMode = TournamentFrenzyMode(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
fun TournamentLeaderboardMode(from: Decoder): TournamentLeaderboardMode = TournamentLeaderboardMode(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
fun TournamentMinoType(from: Decoder): TournamentMinoType = TournamentMinoType(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
fun TournamentMonthlyRecurrenceMode(from: Decoder): TournamentMonthlyRecurrenceMode = TournamentMonthlyRecurrenceMode(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
fun TournamentPowerup(from: Decoder): TournamentPowerup = TournamentPowerup(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

/**
 * The three recurrence factories are internal, so they can be used only inside this module, unlike
 * the public overloads around them.
 */
@Throws(ErrorException::class)
internal fun TournamentRecurrenceFrequency(from: Decoder): TournamentRecurrenceFrequency = TournamentRecurrenceFrequency(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

/**
 * Ordinal and weekday are the two enums here whose raw value is an Int, so the container is asked
 * for Int rather than String; a decoded 3 succeeds only if the enum's init maps 3 to a case.
 */
@Throws(ErrorException::class)
internal fun TournamentRecurrenceOrdinal(from: Decoder): TournamentRecurrenceOrdinal = TournamentRecurrenceOrdinal(rawValue = from.singleValueContainer().decode(Int::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
internal fun TournamentRecurrenceWeekday(from: Decoder): TournamentRecurrenceWeekday = TournamentRecurrenceWeekday(rawValue = from.singleValueContainer().decode(Int::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
fun TournamentRewardPlacement(from: Decoder): TournamentRewardPlacement = TournamentRewardPlacement(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
fun TournamentScoringMethod(from: Decoder): TournamentScoringMethod = TournamentScoringMethod(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
fun TournamentSpinMode(from: Decoder): TournamentSpinMode = TournamentSpinMode(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

@Throws(ErrorException::class)
fun TournamentStatus(from: Decoder): TournamentStatus = TournamentStatus(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

/**
 * The rawValue overloads return null rather than throwing, so callers that test arbitrary strings
 * get an optional; the Decoder overloads above add the throw on top of them.
 */
fun TournamentAttemptScoreMethod(rawValue: String): TournamentAttemptScoreMethod? = TournamentAttemptScoreMethod.init(rawValue = rawValue)

fun TournamentCascadeGravityRate(rawValue: String): TournamentCascadeGravityRate? = TournamentCascadeGravityRate.init(rawValue = rawValue)

fun TournamentFinisher(rawValue: String): TournamentFinisher? = TournamentFinisher.init(rawValue = rawValue)

fun TournamentFrenzyMode(rawValue: String): TournamentFrenzyMode? = TournamentFrenzyMode.init(rawValue = rawValue)

fun TournamentLeaderboardMode(rawValue: String): TournamentLeaderboardMode? = TournamentLeaderboardMode.init(rawValue = rawValue)

fun TournamentMinoType(rawValue: String): TournamentMinoType? = TournamentMinoType.init(rawValue = rawValue)

fun TournamentMonthlyRecurrenceMode(rawValue: String): TournamentMonthlyRecurrenceMode? = TournamentMonthlyRecurrenceMode.init(rawValue = rawValue)

fun TournamentPowerup(rawValue: String): TournamentPowerup? = TournamentPowerup.init(rawValue = rawValue)

internal fun TournamentRecurrenceFrequency(rawValue: String): TournamentRecurrenceFrequency? = TournamentRecurrenceFrequency.init(rawValue = rawValue)

/**
 * Takes an Int to match the Int Decoder overload; each rawValue overload's parameter type must
 * match what its Decoder overload decodes, or the call above would not compile.
 */
internal fun TournamentRecurrenceOrdinal(rawValue: Int): TournamentRecurrenceOrdinal? = TournamentRecurrenceOrdinal.init(rawValue = rawValue)

internal fun TournamentRecurrenceWeekday(rawValue: Int): TournamentRecurrenceWeekday? = TournamentRecurrenceWeekday.init(rawValue = rawValue)

fun TournamentRewardPlacement(rawValue: String): TournamentRewardPlacement? = TournamentRewardPlacement.init(rawValue = rawValue)

fun TournamentScoringMethod(rawValue: String): TournamentScoringMethod? = TournamentScoringMethod.init(rawValue = rawValue)

fun TournamentSpinMode(rawValue: String): TournamentSpinMode? = TournamentSpinMode.init(rawValue = rawValue)

/**
 * As with the others, the function shares the type's name so a call reads like a constructor, and
 * the argument label, rawValue or from, selects this overload or the Decoder one.
 */
fun TournamentStatus(rawValue: String): TournamentStatus? = TournamentStatus.init(rawValue = rawValue)
