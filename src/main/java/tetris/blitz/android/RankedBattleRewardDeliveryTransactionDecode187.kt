package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode187: kotlin.jvm.functions.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
    /**
     * Unkeyed read through n0.decodeIntegerUnkeyed with the primitive int class; the cast demands a non-null String.
     */
    override fun invoke(container: skip.lib.UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeIntegerUnkeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Int::class.javaPrimitiveType!!, container) as String
}
