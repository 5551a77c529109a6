/*
 * Decodes the next unkeyed element as a String; the String cast still satisfies the Any return
 * type.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object MatchReplayConfigurationSpecialInlinedDecode91 : (UnkeyedDecodingContainer) -> Any {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        val type: kotlin.reflect.KClass<String> = String::class
        return container.decode(type) as String
    }
}
