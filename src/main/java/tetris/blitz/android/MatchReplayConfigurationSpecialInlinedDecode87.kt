/*
 * Reads the next unkeyed element as an unsigned byte and returns it boxed as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object MatchReplayConfigurationSpecialInlinedDecode87 : (UnkeyedDecodingContainer) -> Any {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        val decoded = container.decode(UByte::class)
        return decoded as Any
    }
}
