/*
 * Hands a fresh ReflectionFactory, the primitive int class and the unkeyed container to
 * n0.decodeIntegerUnkeyed, and returns that call's result without any cast.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode148: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return n0.decodeIntegerUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Int::class.javaPrimitiveType!!, container)
    }
}
