/*
 * Reads one String from a single-value container and casts it to
 * RandomBattleRelayRankedResultMetadata, returned as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object DecodedReplayReferenceRankedDecoder15 : (SingleValueDecodingContainer) -> Any? {
    override operator fun invoke(it: SingleValueDecodingContainer): Any? {
        return it.decode(String::class) as RandomBattleRelayRankedResultMetadata
    }
}
