/*
 * Singleton function object for keyed decoding; invoke passes a new ReflectionFactory,
 * Double::class.java, the container and the key to n0.decodeDoubleKeyed.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object RankedBattleRewardDeliveryTransactionSpecialDecode21 : (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        // A new ReflectionFactory is built on each call; none is kept between invocations.
        val value = n0.decodeDoubleKeyed(ReflectionFactory(), Double::class.java, container, key)
        return value as Long
    }
}
