/*
 * Delegates to decodeFloatUnkeyed with the primitive float class; the Float? cast lets null
 * through but throws on any non-Float result.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode98: ((UnkeyedDecodingContainer) -> Any?) {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeFloatUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Float.TYPE as Class<Float>, container) as Float?
}
