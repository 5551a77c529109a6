/*
 * Keyed decoder: reads the key through decode_2 with Int::class, and the result must be a non-null
 * Int.
 */
package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode169: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = container.decode_2(Int::class, key) as Int
}
