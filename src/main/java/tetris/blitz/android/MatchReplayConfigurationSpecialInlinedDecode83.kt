/*
 * Reads the next unkeyed element as an Int and hands it back boxed as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object MatchReplayConfigurationSpecialInlinedDecode83 : (UnkeyedDecodingContainer) -> Any {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        val type: kotlin.reflect.KClass<Int> = Int::class
        return container.decode(type) as Any
    }
}
