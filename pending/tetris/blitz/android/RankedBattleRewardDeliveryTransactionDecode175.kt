package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode175: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Passes the primitive long class to n0.q; the result is cast to Int and throws otherwise.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.q(kotlin.jvm.internal.Reflection.factory, kotlin.Long::class.javaPrimitiveType, container, key) as Int
}
