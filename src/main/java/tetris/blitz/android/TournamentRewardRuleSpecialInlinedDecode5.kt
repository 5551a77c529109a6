/*
 * Reads the Int stored under the given key from a keyed container and returns it without a cast.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode5: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(Int::class, key)
}
