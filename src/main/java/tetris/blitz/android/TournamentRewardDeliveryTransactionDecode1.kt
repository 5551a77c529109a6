package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object TournamentRewardDeliveryTransactionDecode1 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        // The cast to Boolean throws ClassCastException if the value read has any other runtime type.
        return n0.decodeBooleanKeyed(ReflectionFactory(), Boolean::class.javaPrimitiveType!!, container, key) as Boolean
    }
}
