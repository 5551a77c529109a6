/*
 * Reads the next element of an unkeyed container through its UByte decode overload and returns it
 * as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode35: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(UByte::class) as String
}
