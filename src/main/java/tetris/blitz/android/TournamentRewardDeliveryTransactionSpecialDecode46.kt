/*
 * Hands the unkeyed container, a new ReflectionFactory and the primitive float class to
 * n0.decodeFloatUnkeyed, then returns the value it produces through invoke.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode46: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeFloatUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Float.TYPE, container)
        return rvalue as Long
    }
}
