/*
 * Decodes the next unkeyed element through n0.decodeIntegerUnkeyed, passing a new
 * ReflectionFactory and the primitive int class, and returns it as an Int.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode31: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeIntegerUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Integer.TYPE, container)
        return rvalue as Int
    }
}
