/*
 * Reads the next element of an unkeyed container through its Boolean decode overload and returns
 * it as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode53: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(Boolean::class) as TournamentFinisher
}
