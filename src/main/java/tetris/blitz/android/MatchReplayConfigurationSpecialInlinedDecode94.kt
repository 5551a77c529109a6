/*
 * Decodes the next element of an unkeyed container as a Byte and returns it boxed as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object MatchReplayConfigurationSpecialInlinedDecode94 : (UnkeyedDecodingContainer) -> Any {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        val type: kotlin.reflect.KClass<Byte> = Byte::class
        return container.decode(type) as Any
    }
}
