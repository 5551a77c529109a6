package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

/**
 * An unknown raw value throws rather than returning null, so decoding fails.
 */
internal fun MatchReplayRemoteContext(from: Decoder): MatchReplayRemoteContext {
    return MatchReplayRemoteContext(rawValue = from.singleValueContainer().decode(String::class))
        ?: throw ErrorException(NullPointerException())
}

internal fun MatchReplayRemoteContext(rawValue: String): MatchReplayRemoteContext? {
    return MatchReplayRemoteContext.init(rawValue)
}
