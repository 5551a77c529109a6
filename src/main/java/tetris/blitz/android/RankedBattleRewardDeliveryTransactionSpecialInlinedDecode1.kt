package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * Keyed decoder that reads the value at key as Boolean.
 */
object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode1 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(Boolean::class, key)
}
