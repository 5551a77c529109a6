/*
 * Reads the next unkeyed element as an unsigned int and returns it boxed as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object MatchReplayConfigurationSpecialInlinedDecode89 : (UnkeyedDecodingContainer) -> Any {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        val decoded = container.decode(UInt::class)
        return decoded as Any
    }
}
