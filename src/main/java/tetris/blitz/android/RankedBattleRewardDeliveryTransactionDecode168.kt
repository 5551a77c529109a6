/*
 * Keyed decoder: reads the key through decode_ZIaKswc with ULong::class, and the result is cast to
 * Int, throwing on null or mismatch.
 */
package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode168: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = container.decode_ZIaKswc(kotlin.ULong::class, key) as Int
}
