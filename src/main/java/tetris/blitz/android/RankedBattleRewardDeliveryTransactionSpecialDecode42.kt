package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * Stateless object; the container passed in is its only per-call input.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode42: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a byte and hands it back as the requested Long type.
        return n0.decodeByteUnkeyed(ReflectionFactory(), Byte::class.javaPrimitiveType!!, container) as Long
    }
}
