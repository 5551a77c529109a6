/*
 * Same decode_ZIaKswc call with ULong::class as decoder 168: the keyed result must be a non-null
 * Int or the cast throws.
 */
package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode181: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = container.decode_ZIaKswc(kotlin.ULong::class, key) as Int
}
