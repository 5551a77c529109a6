/*
 * Decodes the value under a key, asking the container for UByte, and casts the result to Int,
 * throwing ClassCastException otherwise.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode113 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(UByte::class, key) as Int
    }
}
