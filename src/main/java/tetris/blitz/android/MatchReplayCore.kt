/*
 * Builds four replay enum values either from a raw value or from a decoder. Each decoder-taking
 * function reads one single value, an Int or a String for the compatibility status, then maps it
 * through the matching raw-value function, which delegates to that enum's init and yields null
 * when nothing matches.
 */
package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

@Throws(ErrorException::class)
fun MatchReplayCommand(from: Decoder): MatchReplayCommand {
    val commandCodeValue = from.singleValueContainer().decode(Int::class)
    val commandCode = MatchReplayCommand(commandCodeValue)
    // A code that no case maps to comes back as null and is reported as an ErrorException wrapping
    // a NullPointerException instead of being returned.
    if (commandCode == null) throw ErrorException(NullPointerException())
    
    return commandCode
}

@Throws(ErrorException::class)
internal fun MatchReplayCompatibilityStatus(from: Decoder): MatchReplayCompatibilityStatus {
    val rawValue = from.singleValueContainer().decode(String::class)
    val status = MatchReplayCompatibilityStatus(rawValue)
    // The same null check applies to the String-based status, so an unknown text value fails
    // decoding.
    if (status == null) throw ErrorException(NullPointerException())
    
    return status
}

@Throws(ErrorException::class)
fun MatchReplayGameMode(from: Decoder): MatchReplayGameMode {
    val rawValue = from.singleValueContainer().decode(Int::class)
    val mode = MatchReplayGameMode(rawValue)
    if (mode == null) throw ErrorException(NullPointerException())
    
    return mode
}

@Throws(ErrorException::class)
fun MatchReplayProducerPlatform(from: Decoder): MatchReplayProducerPlatform {
    val rawValue = from.singleValueContainer().decode(Int::class)
    val platform = MatchReplayProducerPlatform(rawValue)
    if (platform == null) throw ErrorException(NullPointerException())
    
    return platform
}

/**
 * These raw-value lookups return null on no match rather than throwing, leaving the decoder
 * overloads above to turn that null into an error.
 */
fun MatchReplayCommand(rawValue: Int): MatchReplayCommand? = MatchReplayCommand.init(rawValue)

internal fun MatchReplayCompatibilityStatus(rawValue: String): MatchReplayCompatibilityStatus? = MatchReplayCompatibilityStatus.init(rawValue)

fun MatchReplayGameMode(rawValue: Int): MatchReplayGameMode? = MatchReplayGameMode.init(rawValue)

fun MatchReplayProducerPlatform(rawValue: Int): MatchReplayProducerPlatform? = MatchReplayProducerPlatform.init(rawValue)
