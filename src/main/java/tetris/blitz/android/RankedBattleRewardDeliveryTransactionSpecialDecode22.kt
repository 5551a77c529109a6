/*
 * Singleton function object for keyed decoding; invoke asks the keyed container to decode a value
 * of type UByte under the given key.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionSpecialDecode22 : (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = container.decode(UByte::class, key)
        return value as Long
    }
}
