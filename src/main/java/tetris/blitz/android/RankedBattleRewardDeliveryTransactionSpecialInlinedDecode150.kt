/*
 * Hands a fresh ReflectionFactory, the primitive float class and the unkeyed container to
 * n0.decodeFloatUnkeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode150: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return n0.decodeFloatUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Float::class.javaPrimitiveType!!, container) as Int?
    }
}
