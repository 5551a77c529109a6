/*
 * Hands a fresh ReflectionFactory, the primitive long class and the unkeyed container to
 * n0.decodeLongUnkeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode149: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return n0.decodeLongUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Long::class.javaPrimitiveType!!, container) as Int?
    }
}
