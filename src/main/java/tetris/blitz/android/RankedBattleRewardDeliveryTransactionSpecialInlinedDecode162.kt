/*
 * Hands a fresh ReflectionFactory, the primitive long class, the keyed container and the key to
 * n0.decodeLongKeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode162: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeLongKeyed(kotlin.jvm.internal.ReflectionFactory(), Long::class.javaPrimitiveType!!, container, key) as Int?
    }
}
