/*
 * Decodes a keyed value by calling n0.decodeDoubleKeyed with a new ReflectionFactory and
 * java.lang.Double.TYPE, the primitive double class, then casts to Int.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object TournamentRewardDeliveryTransactionDecode112 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeDoubleKeyed(ReflectionFactory(), java.lang.Double.TYPE, container, key) as Int
    }
}
