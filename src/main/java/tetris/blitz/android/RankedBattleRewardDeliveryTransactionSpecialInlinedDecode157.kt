/*
 * Hands a fresh ReflectionFactory, the primitive boolean class, the keyed container and the key to
 * n0.decodeBooleanKeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode157: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeBooleanKeyed(kotlin.jvm.internal.ReflectionFactory(), Boolean::class.javaPrimitiveType!!, container, key) as Int?
    }
}
