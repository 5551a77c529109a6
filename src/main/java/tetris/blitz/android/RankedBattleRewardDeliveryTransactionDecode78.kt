package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * Keyed decoder that passes java.lang.Long instead of Long::class, so decode receives the boxed
 * class.
 */
internal object RankedBattleRewardDeliveryTransactionDecode78 : Function2<KeyedDecodingContainer, CodingKey, Any> {
    // Boxed Long class, so the generic decode is used rather than the primitive one.
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any = container.decode(java.lang.Long::class, key) as Long
}
