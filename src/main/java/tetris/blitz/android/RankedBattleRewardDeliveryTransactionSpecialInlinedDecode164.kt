/*
 * Hands a fresh ReflectionFactory, the primitive double class, the keyed container and the key to
 * n0.decodeDoubleKeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode164: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeDoubleKeyed(kotlin.jvm.internal.ReflectionFactory(), Double::class.javaPrimitiveType!!, container, key) as Int?
    }
}
