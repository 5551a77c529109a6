package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * Holds no fields, so one shared instance serves every call.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode31: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes an int and hands it back as an Int.
        return n0.decodeIntegerUnkeyed(ReflectionFactory(), Int::class.javaPrimitiveType!!, container) as Int
    }
}
