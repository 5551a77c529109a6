/*
 * Decodes a keyed value by calling n0.decodeByteKeyed with a new ReflectionFactory and the
 * primitive Byte class, then casts the result to Int.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object TournamentRewardDeliveryTransactionDecode107 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeByteKeyed(ReflectionFactory(), Byte::class.javaPrimitiveType!!, container, key) as Int
    }
}
