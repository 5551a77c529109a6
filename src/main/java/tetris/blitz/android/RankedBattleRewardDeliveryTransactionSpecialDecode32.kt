package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/**
 * Unkeyed counterpart of the keyed decoders: it receives a container but no key.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode32: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a long and hands it back as a Long.
        return n0.decodeLongUnkeyed(ReflectionFactory(), Long::class.javaPrimitiveType!!, container) as Long
    }
}
