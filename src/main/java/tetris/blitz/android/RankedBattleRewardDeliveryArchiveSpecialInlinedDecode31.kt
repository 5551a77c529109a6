package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode31: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Int variant via n0.decodeIntegerUnkeyed, with the result cast to String.
        return n0.decodeIntegerUnkeyed(ReflectionFactory(), Int::class.javaPrimitiveType!!, container) as String
    }
}
