/*
 * Decodes a keyed value by calling n0.decodeBooleanKeyed with a new ReflectionFactory and
 * java.lang.Boolean.TYPE, the primitive boolean class, then casts to Int.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object TournamentRewardDeliveryTransactionDecode118 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeBooleanKeyed(ReflectionFactory(), java.lang.Boolean.TYPE, container, key) as Int
    }
}
