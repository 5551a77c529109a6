/*
 * Reads the value stored under the given key from a keyed container through its Short decode
 * overload, exposed as a callable object.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardRuleSpecialInlinedDecode4: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(Short::class, key) as Int
}
