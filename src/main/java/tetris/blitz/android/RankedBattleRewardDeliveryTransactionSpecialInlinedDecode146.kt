/*
 * Hands a fresh ReflectionFactory, the primitive byte class and the unkeyed container to
 * n0.decodeByteUnkeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode146: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return n0.decodeByteUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Byte::class.javaPrimitiveType!!, container) as Int?
    }
}
