/*
 * Singleton Function1 that passes the container, a new ReflectionFactory and the primitive boolean
 * class to n0.decodeBooleanUnkeyed, then casts the result to
 * RankedBattleRewardDeliveryTransaction.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode1: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        return n0.decodeBooleanUnkeyed(ReflectionFactory(), Boolean::class.javaPrimitiveType!!, container) as RankedBattleRewardDeliveryTransaction
    }
}
