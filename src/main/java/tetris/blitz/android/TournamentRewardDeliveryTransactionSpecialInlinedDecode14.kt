/*
 * Stateless function object that decodes a Boolean under the given key from the keyed container
 * and returns it cast to Long.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode14: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(Boolean::class, key) as Long
    }
}
