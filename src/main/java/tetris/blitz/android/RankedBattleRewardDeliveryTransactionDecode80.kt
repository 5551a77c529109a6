/*
 * Reads the next element of the unkeyed container through its String decode and returns it as
 * String.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionDecode80 : Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any = container.decode(String::class) as String
}
