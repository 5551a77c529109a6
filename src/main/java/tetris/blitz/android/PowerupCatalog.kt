/*
 * Creates BoosterType, FinisherType and PowerupType values from a raw string or from a Decoder
 * holding one string; the raw-string forms return null for unknown text.
 */
package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

/**
 * Decodes one string and looks it up; an unmatched string throws ErrorException wrapping a
 * NullPointerException, as the two decoders below also do.
 */
@Throws(ErrorException::class)
fun BoosterType(from: Decoder): BoosterType = BoosterType(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(cause = NullPointerException())

@Throws(ErrorException::class)
fun FinisherType(from: Decoder): FinisherType = FinisherType(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(cause = NullPointerException())

@Throws(ErrorException::class)
fun PowerupType(from: Decoder): PowerupType = PowerupType(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(cause = NullPointerException())

fun BoosterType(rawValue: String): BoosterType? = BoosterType.init(rawValue = rawValue)

fun FinisherType(rawValue: String): FinisherType? = FinisherType.init(rawValue = rawValue)

fun PowerupType(rawValue: String): PowerupType? = PowerupType.init(rawValue = rawValue)
