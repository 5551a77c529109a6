package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode176: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Passes the primitive float class to n0.k; a null or non-Int result throws.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.k(kotlin.jvm.internal.Reflection.factory, kotlin.Float::class.javaPrimitiveType, container, key) as Int
}
