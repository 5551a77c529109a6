/*
 * Decodes a Long from a single-value container and casts it to the relay error response type.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object RandomBattleRelayErrorLongDecoder: (SingleValueDecodingContainer) -> Any? {
    override operator fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(Long::class) as RandomBattleRelayErrorResponse
}
