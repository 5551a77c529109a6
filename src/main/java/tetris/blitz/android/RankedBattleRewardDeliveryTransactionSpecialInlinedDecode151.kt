/*
 * Hands a fresh ReflectionFactory, the primitive double class and the unkeyed container to
 * n0.decodeDoubleUnkeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode151: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return n0.decodeDoubleUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Double::class.javaPrimitiveType!!, container) as Int?
    }
}
