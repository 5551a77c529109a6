package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode170: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Passes the primitive boolean class to n0.decodeBooleanKeyed; a non-Boolean result makes the cast throw.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.decodeBooleanKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Boolean::class.javaPrimitiveType!!, container, key) as Boolean
}
