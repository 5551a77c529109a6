/*
 * Singleton function object for unkeyed decoding containers; invoke passes a new
 * ReflectionFactory, Byte::class.java and the container to n0.decodeByteUnkeyed.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object RankedBattleRewardDeliveryTransactionSpecialDecode198 : (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = n0.decodeByteUnkeyed(ReflectionFactory(), Byte::class.java, container)
        return value as Int
    }
}
