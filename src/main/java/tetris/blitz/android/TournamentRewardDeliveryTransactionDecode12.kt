/*
 * Decodes the value under a key, asking the container for ULong, and returns it cast to Long.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode12 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        // Any result that is not a Long throws ClassCastException.
        return container.decode(ULong::class, key) as Long
    }
}
