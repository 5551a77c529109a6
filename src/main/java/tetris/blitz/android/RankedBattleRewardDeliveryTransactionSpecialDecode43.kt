package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * Callable as a function value that takes only an unkeyed container.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode43: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a short and hands it back as the requested Long type.
        return n0.decodeShortUnkeyed(ReflectionFactory(), Short::class.javaPrimitiveType!!, container) as Long
    }
}
