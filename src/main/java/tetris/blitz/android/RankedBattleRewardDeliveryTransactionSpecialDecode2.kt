/*
 * Singleton function object for keyed decoding; invoke calls decode_3 with String::class and the
 * given key on the keyed container.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionSpecialDecode2 : (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = container.decode_3(String::class, key)
        return value as Long
    }
}
