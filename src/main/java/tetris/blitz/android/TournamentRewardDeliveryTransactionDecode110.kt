/*
 * Decodes a keyed value by calling n0.decodeLongKeyed with a new ReflectionFactory and
 * java.lang.Long.TYPE, the primitive long class, then casts to Int.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object TournamentRewardDeliveryTransactionDecode110 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeLongKeyed(ReflectionFactory(), java.lang.Long.TYPE, container, key) as Int
    }
}
