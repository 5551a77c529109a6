/*
 * Decodes a Double from a single-value container and casts it to the relay error response type.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object RandomBattleRelayErrorDoubleDecoder: (SingleValueDecodingContainer) -> Any? {
    override operator fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(Double::class) as RandomBattleRelayErrorResponse
}
