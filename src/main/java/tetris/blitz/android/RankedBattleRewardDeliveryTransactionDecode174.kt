package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode174: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * No cast here, so whatever n0.decodeIntegerKeyed returns, null included, passes through unchanged.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.decodeIntegerKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Int::class.javaPrimitiveType!!, container, key)
}
