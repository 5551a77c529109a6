/*
 * Singleton function object for unkeyed decoding containers; invoke passes a new
 * ReflectionFactory, Int::class.java and the container to n0.decodeIntegerUnkeyed.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object RankedBattleRewardDeliveryTransactionSpecialDecode200 : (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = n0.decodeIntegerUnkeyed(ReflectionFactory(), Int::class.java, container)
        // The value is returned with no cast, so a null passes through as null.
        return value
    }
}
