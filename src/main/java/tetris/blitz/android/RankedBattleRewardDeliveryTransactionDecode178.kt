/*
 * Keyed decoder: reads the key through decode_Iymvxus with UByte::class, and the cast throws
 * unless a non-null Int comes back.
 */
package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode178: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = container.decode_Iymvxus(kotlin.UByte::class, key) as Int
}
