/*
 * Singleton function object for unkeyed decoding containers; invoke passes a new
 * ReflectionFactory, Float::class.java and the container to n0.decodeFloatUnkeyed.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object RankedBattleRewardDeliveryTransactionSpecialDecode189 : (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = n0.decodeFloatUnkeyed(ReflectionFactory(), Float::class.java, container)
        return value as String
    }
}
