package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object TournamentRewardDeliveryTransactionDecode109 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        // No cast here, so the caller receives whatever n0.decodeIntegerKeyed returns, unchecked.
        return n0.decodeIntegerKeyed(ReflectionFactory(), Integer::class.javaPrimitiveType!!, container, key)
    }
}
