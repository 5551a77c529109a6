package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * Singleton object, so callers pass this instance rather than constructing one.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode33: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a float and hands it back as a Float.
        return n0.decodeFloatUnkeyed(ReflectionFactory(), Float::class.javaPrimitiveType!!, container) as Float
    }
}
