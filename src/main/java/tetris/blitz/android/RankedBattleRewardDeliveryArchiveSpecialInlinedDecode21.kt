/*
 * Singleton Function1 that forwards the container to n0.decodeDoubleUnkeyed with a fresh
 * ReflectionFactory and casts the result to String, throwing ClassCastException when it is
 * anything else.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode21: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Double variant via n0.decodeDoubleUnkeyed with the primitive double class.
        return n0.decodeDoubleUnkeyed(ReflectionFactory(), Double::class.javaPrimitiveType!!, container) as String
    }
}
