/*
 * Decodes the next unkeyed element through n0.decodeLongUnkeyed with a new ReflectionFactory and
 * the primitive long class, returning it without a cast.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode45: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeLongUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Long.TYPE, container)
        return rvalue
    }
}
