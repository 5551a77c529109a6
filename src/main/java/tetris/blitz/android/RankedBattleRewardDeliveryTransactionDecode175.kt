package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode175: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Passes the primitive long class to n0.decodeLongKeyed; the result is cast to Int and throws otherwise.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.decodeLongKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Long::class.javaPrimitiveType!!, container, key) as Int
}
