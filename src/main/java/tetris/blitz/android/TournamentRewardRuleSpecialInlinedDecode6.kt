/*
 * Reads the value stored under the given key from a keyed container through its Long decode
 * overload, exposed as a callable object.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode6: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(Long::class, key) as Int
}
