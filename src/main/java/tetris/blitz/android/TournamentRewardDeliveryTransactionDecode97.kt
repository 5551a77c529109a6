/*
 * Passes the container to decodeLongUnkeyed with a new ReflectionFactory and the primitive long
 * class, and returns its result untyped.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode97: ((UnkeyedDecodingContainer) -> Any?) {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeLongUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Long.TYPE as Class<Long>, container)
}
