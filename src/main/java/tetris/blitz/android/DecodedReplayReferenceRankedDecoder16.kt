/*
 * Reads one Byte from a single-value container and casts it to
 * RandomBattleRelayRankedResultMetadata, returned as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object DecodedReplayReferenceRankedDecoder16 : (SingleValueDecodingContainer) -> Any? {
    override operator fun invoke(it: SingleValueDecodingContainer): Any? {
        return it.decode(Byte::class) as RandomBattleRelayRankedResultMetadata
    }
}
