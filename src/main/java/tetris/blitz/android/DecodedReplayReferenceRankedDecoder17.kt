/*
 * Reads one Short from a single-value container and casts it to
 * RandomBattleRelayRankedResultMetadata, returned as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object DecodedReplayReferenceRankedDecoder17 : (SingleValueDecodingContainer) -> Any? {
    override operator fun invoke(it: SingleValueDecodingContainer): Any? {
        return it.decode(Short::class) as RandomBattleRelayRankedResultMetadata
    }
}
