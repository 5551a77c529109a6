package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

@Throws(ErrorException::class)
fun MatchReplayLibraryOrigin(from: Decoder): MatchReplayLibraryOrigin {
    val origin = MatchReplayLibraryOrigin(rawValue = from.singleValueContainer().decode(String::class))
    // An unknown origin string throws rather than falling back to a default case.
    if (origin == null) {
        throw ErrorException(NullPointerException())
    }
    return origin
}

fun MatchReplayLibraryOrigin(rawValue: String): MatchReplayLibraryOrigin? = MatchReplayLibraryOrigin.init(rawValue = rawValue)
