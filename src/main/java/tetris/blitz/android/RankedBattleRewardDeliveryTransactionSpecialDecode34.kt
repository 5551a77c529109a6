package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * Its only parameter is the container; nothing else varies between calls.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode34: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a double and hands it back as a boxed Double.
        return n0.decodeDoubleUnkeyed(ReflectionFactory(), Double::class.javaPrimitiveType!!, container) as Double
    }
}
