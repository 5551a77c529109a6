package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode3: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val rvalue = n0.decodeByteKeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Byte.TYPE, container, key)
        // Non-null cast: a null or non-Byte result throws instead of being returned.
        return rvalue as Byte
    }
}
