/*
 * Hands a fresh ReflectionFactory, the primitive short class, the keyed container and the key to
 * n0.decodeShortKeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode160: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeShortKeyed(kotlin.jvm.internal.ReflectionFactory(), Short::class.javaPrimitiveType!!, container, key) as Int?
    }
}
