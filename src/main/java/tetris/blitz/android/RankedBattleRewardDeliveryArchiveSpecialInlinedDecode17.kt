/*
 * Singleton Function1 that forwards the container to n0.decodeShortUnkeyed with a fresh
 * ReflectionFactory and casts the result to String, throwing ClassCastException when it is
 * anything else.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode17: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Short variant via n0.decodeShortUnkeyed with the primitive short class.
        return n0.decodeShortUnkeyed(ReflectionFactory(), Short::class.javaPrimitiveType!!, container) as String
    }
}
