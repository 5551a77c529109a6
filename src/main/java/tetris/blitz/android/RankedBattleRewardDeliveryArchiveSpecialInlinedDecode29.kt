package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode29: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Byte variant via n0.decodeByteUnkeyed, with the result cast to String.
        return n0.decodeByteUnkeyed(ReflectionFactory(), Byte::class.javaPrimitiveType!!, container) as String
    }
}
