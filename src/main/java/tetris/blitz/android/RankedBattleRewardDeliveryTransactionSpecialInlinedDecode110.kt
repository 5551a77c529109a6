/*
 * Keyed decoder, called as a two-argument function, that asks the given container for the value
 * stored at key as Long.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode110 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(Long::class, key) as Int
}
