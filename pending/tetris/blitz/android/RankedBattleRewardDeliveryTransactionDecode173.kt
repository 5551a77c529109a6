package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode173: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Same n0.u call as decoder 17, but here the result is cast to Int.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.u(kotlin.jvm.internal.Reflection.factory, kotlin.Short::class.javaPrimitiveType, container, key) as Int
}
