package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * Returns Any so it fits the signature shared by the unkeyed decoders.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode30: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a short and hands it back as a boxed Short.
        return n0.decodeShortUnkeyed(ReflectionFactory(), Short::class.javaPrimitiveType!!, container) as Short
    }
}
