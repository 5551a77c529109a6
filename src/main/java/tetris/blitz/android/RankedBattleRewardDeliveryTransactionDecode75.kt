/*
 * Reads the value under the given key through the container's UShort decode and returns it cast to
 * Long, boxed as Any.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionDecode75 : Function2<KeyedDecodingContainer, CodingKey, Any> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any = container.decode(UShort::class, key) as Long
}
