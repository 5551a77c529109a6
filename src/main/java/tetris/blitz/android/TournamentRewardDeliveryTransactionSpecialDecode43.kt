/*
 * Hands the unkeyed container, a new ReflectionFactory and the primitive short class to
 * n0.decodeShortUnkeyed, then returns the value it produces through invoke.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode43: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeShortUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Short.TYPE, container)
        return rvalue as Long
    }
}
