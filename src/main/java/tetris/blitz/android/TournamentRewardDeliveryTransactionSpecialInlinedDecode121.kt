/*
 * Stateless function object that decodes a Short under the given key from the keyed container and
 * returns it cast to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode121: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(Short::class, key) as Int
    }
}
