/*
 * Reads a Long under the given key from a keyed decoding container and returns it boxed.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object RankedBattleRewardDeliveryTransactionSpecialDecode26: (KeyedDecodingContainer, CodingKey) -> Any {
    override operator fun invoke(container: KeyedDecodingContainer, key_: CodingKey): Any {
        return container.decode<Long>(Long::class, key_) as Long
    }
}
