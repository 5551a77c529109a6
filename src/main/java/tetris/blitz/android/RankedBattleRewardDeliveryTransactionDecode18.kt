package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode18: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Same n0.decodeIntegerKeyed call as decoder 174, but here the result must be a non-null Long.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.decodeIntegerKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Int::class.javaPrimitiveType!!, container, key) as Long
}
