/*
 * Decodes a RandomBattleRelayStoredResultMetadata directly from the single-value container and
 * returns it, so the cast matches the requested type.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object DecodedReplayReferenceStoredDecoder13 : (SingleValueDecodingContainer) -> Any? {
    override operator fun invoke(it: SingleValueDecodingContainer): Any? {
        return it.decode(RandomBattleRelayStoredResultMetadata::class) as RandomBattleRelayStoredResultMetadata
    }
}
