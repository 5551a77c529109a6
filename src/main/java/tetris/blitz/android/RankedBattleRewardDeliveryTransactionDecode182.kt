/*
 * Same decode_2 call with Int::class as decoder 169: the keyed result must be a non-null Int.
 */
package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode182: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = container.decode_2(Int::class, key) as Int
}
