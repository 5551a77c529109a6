package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode3: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Byte variant via n0.decodeByteUnkeyed; the cast throws unless the result is the transaction type.
        return n0.decodeByteUnkeyed(ReflectionFactory(), Byte::class.javaPrimitiveType!!, container) as RankedBattleRewardDeliveryTransaction
    }
}
