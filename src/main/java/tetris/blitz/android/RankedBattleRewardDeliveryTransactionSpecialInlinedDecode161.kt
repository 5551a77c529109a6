/*
 * Hands a fresh ReflectionFactory, the primitive int class, the keyed container and the key to
 * n0.decodeIntegerKeyed, and returns that call's result without any cast.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode161: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeIntegerKeyed(kotlin.jvm.internal.ReflectionFactory(), Int::class.javaPrimitiveType!!, container, key)
    }
}
