/*
 * Reads the value stored under the given key by requesting a String from the keyed container, then
 * casts it to Long and returns it as Any?.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode2: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(String::class, key) as Long
    }
}
