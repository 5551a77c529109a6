/*
 * Reads a long from an unkeyed decoding container and returns it as Any.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

object RankedBattleRewardDeliveryTransactionSpecialDecode45: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // The !! turns a null result into a NullPointerException.
        return n0.decodeLongUnkeyed(ReflectionFactory(), Long::class.javaPrimitiveType!!, container)!!
    }
}
