package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * Returns Any, matching the shared unkeyed decoder signature used by its siblings.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode40: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a boolean and hands it back as a Boolean.
        return n0.decodeBooleanUnkeyed(ReflectionFactory(), Boolean::class.javaPrimitiveType!!, container) as Boolean
    }
}
