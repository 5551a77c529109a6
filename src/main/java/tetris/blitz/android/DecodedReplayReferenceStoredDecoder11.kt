/*
 * Reads one UInt from a single-value container and casts it to
 * RandomBattleRelayStoredResultMetadata, returned as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object DecodedReplayReferenceStoredDecoder11 : (SingleValueDecodingContainer) -> Any? {
    override operator fun invoke(it: SingleValueDecodingContainer): Any? {
        return it.decode(UInt::class) as RandomBattleRelayStoredResultMetadata
    }
}
