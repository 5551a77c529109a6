/*
 * Reads the value under the given key through the container's Long decode and returns that result
 * as Any without any cast.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionDecode71 : Function2<KeyedDecodingContainer, CodingKey, Any> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any = container.decode(Long::class, key)
}
