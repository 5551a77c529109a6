package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * Fits the unkeyed decoder function type, so it can be stored alongside the others.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode46: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a float and hands it back as the requested Long type.
        return n0.decodeFloatUnkeyed(ReflectionFactory(), Float::class.javaPrimitiveType!!, container) as Long
    }
}
