package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode185: kotlin.jvm.functions.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
    /**
     * Unkeyed read through n0.decodeByteUnkeyed with the primitive byte class; the result must be a String.
     */
    override fun invoke(container: skip.lib.UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeByteUnkeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Byte::class.javaPrimitiveType!!, container) as String
}
