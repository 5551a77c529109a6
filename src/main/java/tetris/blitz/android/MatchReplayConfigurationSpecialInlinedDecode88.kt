/*
 * Reads the next unkeyed element as an unsigned short and returns it boxed as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object MatchReplayConfigurationSpecialInlinedDecode88 : (UnkeyedDecodingContainer) -> Any {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        val decoded = container.decode(UShort::class)
        return decoded as Any
    }
}
