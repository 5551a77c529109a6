/*
 * Keyed decoder, called as a two-argument function, that asks the given container for the value at
 * key decoded as UShort.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode10 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(UShort::class, key) as Long
}
