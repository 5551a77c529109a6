/*
 * Reads the next element of an unkeyed container as a String, with an explicit type argument, and
 * returns it.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode39: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode<String>(String::class) as String
}
