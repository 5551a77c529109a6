/*
 * Decodes the next element of an unkeyed container as a Short, returning it boxed as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object MatchReplayConfigurationSpecialInlinedDecode95 : (UnkeyedDecodingContainer) -> Any {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        val type: kotlin.reflect.KClass<Short> = Short::class
        return container.decode(type) as Any
    }
}
