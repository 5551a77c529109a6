package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode173: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Same n0.decodeShortKeyed call as decoder 17, but here the result is cast to Int.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.decodeShortKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Short::class.javaPrimitiveType!!, container, key) as Int
}
