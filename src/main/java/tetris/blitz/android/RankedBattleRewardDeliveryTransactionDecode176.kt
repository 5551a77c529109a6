package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode176: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Passes the primitive float class to n0.decodeFloatKeyed; a null or non-Int result throws.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.decodeFloatKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Float::class.javaPrimitiveType!!, container, key) as Int
}
