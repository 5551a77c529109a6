/*
 * Singleton Function1 that forwards the container to n0.decodeFloatUnkeyed with a fresh
 * ReflectionFactory and casts the result to String, throwing ClassCastException when it is
 * anything else.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode20: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Float variant via n0.decodeFloatUnkeyed with the primitive float class.
        return n0.decodeFloatUnkeyed(ReflectionFactory(), Float::class.javaPrimitiveType!!, container) as String
    }
}
