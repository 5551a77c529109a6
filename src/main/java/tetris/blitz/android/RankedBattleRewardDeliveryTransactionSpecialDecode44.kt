package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * One shared instance; invoke lets it stand in for a lambda.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode44: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes an int and hands it back as the requested Long type.
        return n0.decodeIntegerUnkeyed(ReflectionFactory(), Int::class.javaPrimitiveType!!, container) as Long
    }
}
