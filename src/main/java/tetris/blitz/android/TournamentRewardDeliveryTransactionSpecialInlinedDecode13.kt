/*
 * Stateless function object that decodes a Long under the given key, with Long as explicit type
 * argument, and returns it cast to Long.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode13: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode<Long>(Long::class, key) as Long
    }
}
