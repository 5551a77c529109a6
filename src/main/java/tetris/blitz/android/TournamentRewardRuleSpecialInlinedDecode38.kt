/*
 * Reads the next element of an unkeyed container through its ULong decode overload and returns it
 * as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode38: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(ULong::class) as String
}
