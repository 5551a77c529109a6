/*
 * Decodes the next element of an unkeyed container as a Double and returns it as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object MatchReplayConfigurationSpecialInlinedDecode86 : (UnkeyedDecodingContainer) -> Any {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        val type: kotlin.reflect.KClass<Double> = Double::class
        return container.decode(type) as Any
    }
}
