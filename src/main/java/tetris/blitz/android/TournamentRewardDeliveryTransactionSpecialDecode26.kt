/*
 * Reads the value stored under the given key from a keyed container as a Long through decode_2 and
 * returns it; a null or non-Long result makes the cast throw.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionSpecialDecode26: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val rvalue = container.decode_2(Long::class, key)
        return rvalue as Long
    }
}
