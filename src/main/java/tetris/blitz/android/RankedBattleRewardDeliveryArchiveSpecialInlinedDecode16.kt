package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode16: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Byte variant: passes the primitive byte class to n0.decodeByteUnkeyed, cast to String.
        return n0.decodeByteUnkeyed(ReflectionFactory(), Byte::class.javaPrimitiveType!!, container) as String
    }
}
