/*
 * Reads the next element of an unkeyed container through its Int decode overload and returns it as
 * Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode57: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(Int::class) as TournamentFinisher
}
