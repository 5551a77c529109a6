/*
 * Hands a fresh ReflectionFactory, the primitive short class and the unkeyed container to
 * n0.decodeShortUnkeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode147: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return n0.decodeShortUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Short::class.javaPrimitiveType!!, container) as Int?
    }
}
