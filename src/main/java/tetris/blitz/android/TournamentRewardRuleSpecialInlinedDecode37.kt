/*
 * Reads the next element of an unkeyed container through its UInt decode overload and returns it
 * as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode37: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(UInt::class) as String
}
