/*
 * Hands a fresh ReflectionFactory, the primitive boolean class and the unkeyed container to
 * n0.decodeBooleanUnkeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode144: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return n0.decodeBooleanUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Boolean::class.javaPrimitiveType!!, container) as Int?
    }
}
