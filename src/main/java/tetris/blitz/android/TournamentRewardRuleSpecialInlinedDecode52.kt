/*
 * Reads the next element of an unkeyed container as an Int, with an explicit type argument, and
 * returns it.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode52: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode<Int>(Int::class) as Int
}
