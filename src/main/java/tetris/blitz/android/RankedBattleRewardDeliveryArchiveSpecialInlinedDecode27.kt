/*
 * Singleton Function1 that forwards the container to n0.decodeBooleanUnkeyed with a fresh
 * ReflectionFactory and casts the result to String, so any non-String result throws
 * ClassCastException.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode27: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Boolean variant via n0.decodeBooleanUnkeyed; the !! on javaPrimitiveType never fires.
        return n0.decodeBooleanUnkeyed(ReflectionFactory(), Boolean::class.javaPrimitiveType!!, container) as String
    }
}
