/*
 * Delegates to decodeDoubleUnkeyed with the primitive double class; the Double? cast lets null
 * through but throws on any non-Double result.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode99: ((UnkeyedDecodingContainer) -> Any?) {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeDoubleUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Double.TYPE as Class<Double>, container) as Double?
}
