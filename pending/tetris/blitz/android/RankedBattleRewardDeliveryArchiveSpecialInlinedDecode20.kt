package tetris.blitz.android

import kotlin.jvm.internal.d0
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode20: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Float variant via n0.m with the primitive float class.
        return n0.m(d0.a, Float::class.javaPrimitiveType!!, container) as String
    }
}
