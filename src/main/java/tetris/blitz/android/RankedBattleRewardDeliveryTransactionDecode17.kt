package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode17: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Passes the primitive short class to n0.decodeShortKeyed; the result must be a non-null Short.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.decodeShortKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Short::class.javaPrimitiveType!!, container, key) as Short
}
