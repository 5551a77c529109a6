/*
 * Reads one ULong from a single-value container and casts it to
 * RandomBattleRelayStoredResultMetadata, returned as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object DecodedReplayReferenceStoredDecoder12 : (SingleValueDecodingContainer) -> Any? {
    override operator fun invoke(it: SingleValueDecodingContainer): Any? {
        return it.decode(ULong::class) as RandomBattleRelayStoredResultMetadata
    }
}
