/*
 * Singleton function object for unkeyed decoding containers; invoke passes a new
 * ReflectionFactory, Double::class.java and the container to n0.decodeDoubleUnkeyed.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object RankedBattleRewardDeliveryTransactionSpecialDecode190 : (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = n0.decodeDoubleUnkeyed(ReflectionFactory(), Double::class.java, container)
        return value as String
    }
}
