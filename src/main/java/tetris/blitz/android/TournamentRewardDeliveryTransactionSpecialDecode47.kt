/*
 * Hands the unkeyed container, a new ReflectionFactory and the primitive double class to
 * n0.decodeDoubleUnkeyed, then returns the value it produces through invoke.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode47: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeDoubleUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Double.TYPE, container)
        return rvalue as Long
    }
}
