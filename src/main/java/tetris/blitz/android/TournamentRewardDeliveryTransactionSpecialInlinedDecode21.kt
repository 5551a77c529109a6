/*
 * Reads the value stored under the given key by requesting a Double from the keyed container, then
 * casts it to Long and returns it as Any?.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode21: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(Double::class, key) as Long
    }
}
