package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode183: kotlin.jvm.functions.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
    /**
     * Unkeyed read through n0.decodeBooleanUnkeyed with the primitive boolean class; the result must be a String.
     */
    override fun invoke(container: skip.lib.UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeBooleanUnkeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Boolean::class.javaPrimitiveType!!, container) as String
}
