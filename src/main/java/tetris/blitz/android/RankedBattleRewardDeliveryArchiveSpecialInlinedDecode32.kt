package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode32: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Long variant via n0.decodeLongUnkeyed, with the result cast to String.
        return n0.decodeLongUnkeyed(ReflectionFactory(), Long::class.javaPrimitiveType!!, container) as String
    }
}
