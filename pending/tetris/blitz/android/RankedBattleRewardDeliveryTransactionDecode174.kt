package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode174: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * No cast here, so whatever n0.n returns, null included, passes through unchanged.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.n(kotlin.jvm.internal.Reflection.factory, kotlin.Int::class.javaPrimitiveType, container, key)
}
