package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode186: kotlin.jvm.functions.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
    /**
     * Unkeyed read through n0.decodeShortUnkeyed with the primitive short class; non-String results throw.
     */
    override fun invoke(container: skip.lib.UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeShortUnkeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Short::class.javaPrimitiveType!!, container) as String
}
