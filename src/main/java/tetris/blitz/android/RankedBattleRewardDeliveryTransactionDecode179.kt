/*
 * Same decode_ErzVvmY call with UShort::class as decoder 166: the keyed result must be a non-null
 * Int or the cast throws.
 */
package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode179: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = container.decode_ErzVvmY(kotlin.UShort::class, key) as Int
}
