/*
 * Reads the next unkeyed element as an unsigned long and returns it boxed as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object MatchReplayConfigurationSpecialInlinedDecode90 : (UnkeyedDecodingContainer) -> Any {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        val decoded = container.decode(ULong::class)
        return decoded as Any
    }
}
