/*
 * Hands the unkeyed container, a new ReflectionFactory and the primitive boolean class to
 * n0.decodeBooleanUnkeyed, then returns the value it produces through invoke.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode40: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeBooleanUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Boolean.TYPE, container)
        return rvalue as Long
    }
}
