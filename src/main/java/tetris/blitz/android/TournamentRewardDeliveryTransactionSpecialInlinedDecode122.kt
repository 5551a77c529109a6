/*
 * Stateless function object that decodes an Int under the given key from the keyed container and
 * returns it with no cast.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode122: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(Int::class, key)
    }
}
