/*
 * Decodes the next element of an unkeyed container through n0.decodeLongUnkeyed, passing a new
 * ReflectionFactory created on each call and the primitive long class as the type to read.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode32: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeLongUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Long.TYPE, container)
        // The decoded Long is returned as is.
        return rvalue
    }
}
