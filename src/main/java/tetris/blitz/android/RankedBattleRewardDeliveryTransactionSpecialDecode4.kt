package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

/**
 * Reads the field named by key_; returns Any so all keyed decoders share one signature.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode4: (KeyedDecodingContainer, CodingKey) -> Any {
    override operator fun invoke(container: KeyedDecodingContainer, key_: CodingKey): Any {
        // Decodes a short and hands it back as a Short.
        return n0.decodeShortKeyed(ReflectionFactory(), Short::class.javaPrimitiveType!!, container, key_) as Short
    }
}
