/*
 * Hands the unkeyed container, a new ReflectionFactory and the primitive byte class to
 * n0.decodeByteUnkeyed, then returns the value it produces through invoke.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode42: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeByteUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Byte.TYPE, container)
        return rvalue as Long
    }
}
