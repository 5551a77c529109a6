/*
 * Singleton function object for keyed decoding; invoke passes a new ReflectionFactory,
 * Float::class.java, the container and the key to n0.decodeFloatKeyed.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object RankedBattleRewardDeliveryTransactionSpecialDecode20 : (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = n0.decodeFloatKeyed(ReflectionFactory(), Float::class.java, container, key)
        return value as Long
    }
}
