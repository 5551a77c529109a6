/*
 * Decodes the value under a key, asking the container for ULong, and casts the result to Int,
 * throwing ClassCastException otherwise.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode116 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(ULong::class, key) as Int
    }
}
