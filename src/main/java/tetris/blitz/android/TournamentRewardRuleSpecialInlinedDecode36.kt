/*
 * Reads the next element of an unkeyed container through its UShort decode overload and returns it
 * as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode36: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(UShort::class) as String
}
