/*
 * Decodes the next element of an unkeyed container as a Boolean and returns it as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object MatchReplayConfigurationSpecialInlinedDecode92 : (UnkeyedDecodingContainer) -> Any {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        val type: kotlin.reflect.KClass<Boolean> = Boolean::class
        return container.decode(type) as Any
    }
}
