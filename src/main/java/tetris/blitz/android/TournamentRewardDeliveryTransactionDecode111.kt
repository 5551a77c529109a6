/*
 * Decodes a keyed value by calling n0.decodeFloatKeyed with a new ReflectionFactory and
 * java.lang.Float.TYPE, the primitive float class, then casts to Int.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object TournamentRewardDeliveryTransactionDecode111 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeFloatKeyed(ReflectionFactory(), java.lang.Float.TYPE, container, key) as Int
    }
}
