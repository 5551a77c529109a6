/*
 * Decodes the value under the given key by passing a new ReflectionFactory, the primitive int
 * class, the keyed container and the key to n0.decodeIntegerKeyed, and returns it.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode5: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val rvalue = n0.decodeIntegerKeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Integer.TYPE, container, key)
        return rvalue as Long
    }
}
