/*
 * Hands a fresh ReflectionFactory, the primitive float class, the keyed container and the key to
 * n0.decodeFloatKeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode163: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeFloatKeyed(kotlin.jvm.internal.ReflectionFactory(), Float::class.javaPrimitiveType!!, container, key) as Int?
    }
}
