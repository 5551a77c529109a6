/*
 * Hands a fresh ReflectionFactory, the primitive byte class, the keyed container and the key to
 * n0.decodeByteKeyed, and returns that call's result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode159: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeByteKeyed(kotlin.jvm.internal.ReflectionFactory(), Byte::class.javaPrimitiveType!!, container, key) as Int?
    }
}
