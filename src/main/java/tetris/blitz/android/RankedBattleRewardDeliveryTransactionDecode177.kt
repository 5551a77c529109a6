package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode177: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Passes the primitive double class to n0.decodeDoubleKeyed; only a non-null Int survives the cast.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.decodeDoubleKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Double::class.javaPrimitiveType!!, container, key) as Int
}
