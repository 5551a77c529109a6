package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode171: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Decodes with String::class, then requires the value to be a non-null String.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = container.decode_3(String::class, key) as String
}
