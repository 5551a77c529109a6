package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

/**
 * Stateless singleton usable wherever a keyed decoder taking a container and key is expected.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode3: (KeyedDecodingContainer, CodingKey) -> Any {
    override operator fun invoke(container: KeyedDecodingContainer, key_: CodingKey): Any {
        // Decodes a byte and hands it back as a Byte.
        return n0.decodeByteKeyed(ReflectionFactory(), Byte::class.javaPrimitiveType!!, container, key_) as Byte
    }
}
