package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode14: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Same n0.decodeBooleanUnkeyed call as the Boolean decoders, here cast to String instead.
        return n0.decodeBooleanUnkeyed(ReflectionFactory(), Boolean::class.javaPrimitiveType!!, container) as String
    }
}
