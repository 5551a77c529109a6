package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

/**
 * Factories named after each enum, so callers can write ClassicHandlingRotation("clockwise"). Any
 * raw value outside the listed cases returns null rather than throwing.
 */
fun ClassicHandlingBufferMode(rawValue: String): ClassicHandlingBufferMode? = ClassicHandlingBufferMode.init(rawValue)
fun ClassicHandlingHorizontalDirection(rawValue: Int): ClassicHandlingHorizontalDirection? = ClassicHandlingHorizontalDirection.init(rawValue)
internal fun ClassicHandlingInput(rawValue: String): ClassicHandlingInput? = ClassicHandlingInput.init(rawValue)
internal fun ClassicHandlingInputPhase(rawValue: String): ClassicHandlingInputPhase? = ClassicHandlingInputPhase.init(rawValue)
internal fun ClassicHandlingPieceSpawnReason(rawValue: String): ClassicHandlingPieceSpawnReason? = ClassicHandlingPieceSpawnReason.init(rawValue)
fun ClassicHandlingRotation(rawValue: String): ClassicHandlingRotation? = ClassicHandlingRotation.init(rawValue)
/**
 * Decoding reuses the raw-value lookup. An unrecognised value becomes an ErrorException wrapping a
 * NullPointerException, so the whole decode fails instead of yielding null.
 */
@Throws(ErrorException::class)
internal fun ClassicHandlingBufferMode(from: Decoder): ClassicHandlingBufferMode = ClassicHandlingBufferMode(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
/**
 * Decodes an Int to match the -1/1 raw values of the direction enum. A stored string such as
 * "left" fails here.
 */
@Throws(ErrorException::class)
internal fun ClassicHandlingHorizontalDirection(from: Decoder): ClassicHandlingHorizontalDirection = ClassicHandlingHorizontalDirection(rawValue = from.singleValueContainer().decode(Int::class)) ?: throw ErrorException(NullPointerException())
@Throws(ErrorException::class)
internal fun ClassicHandlingInput(from: Decoder): ClassicHandlingInput = ClassicHandlingInput(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
@Throws(ErrorException::class)
internal fun ClassicHandlingInputPhase(from: Decoder): ClassicHandlingInputPhase = ClassicHandlingInputPhase(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
@Throws(ErrorException::class)
internal fun ClassicHandlingPieceSpawnReason(from: Decoder): ClassicHandlingPieceSpawnReason = ClassicHandlingPieceSpawnReason(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
@Throws(ErrorException::class)
internal fun ClassicHandlingRotation(from: Decoder): ClassicHandlingRotation = ClassicHandlingRotation(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
