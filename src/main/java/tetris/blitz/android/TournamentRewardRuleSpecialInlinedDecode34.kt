/*
 * Reads the next element of an unkeyed container through its Double decode overload and returns it
 * as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode34: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(Double::class) as String
}
