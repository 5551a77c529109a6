/*
 * Singleton function object for keyed decoding; invoke passes a new ReflectionFactory,
 * Long::class.java, the container and the key to n0.decodeLongKeyed.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object RankedBattleRewardDeliveryTransactionSpecialDecode19 : (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = n0.decodeLongKeyed(ReflectionFactory(), Long::class.java, container, key)
        // The result goes back as Any? with no cast, so a null from the call is returned as null.
        return value
    }
}
