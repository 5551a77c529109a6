/*
 * Singleton function object for unkeyed decoding containers; invoke passes a new
 * ReflectionFactory, Long::class.java and the container to n0.decodeLongUnkeyed.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object RankedBattleRewardDeliveryTransactionSpecialDecode201 : (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = n0.decodeLongUnkeyed(ReflectionFactory(), Long::class.java, container)
        return value as Int
    }
}
