package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode172: kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    /**
     * Passes the primitive byte class to n0.decodeByteKeyed; the cast fails unless an Int comes back.
     */
    override fun invoke(container: skip.lib.KeyedDecodingContainer, key: skip.lib.CodingKey): Any? = skip.ui.n0.decodeByteKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Byte::class.javaPrimitiveType!!, container, key) as Int
}
