package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * Callable as a function value; the object keeps no state between calls.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode29: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a byte and hands it back as a Byte.
        return n0.decodeByteUnkeyed(ReflectionFactory(), Byte::class.javaPrimitiveType!!, container) as Byte
    }
}
