/*
 * Reads the next element of the unkeyed container through its Double decode and returns it cast to
 * String.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionDecode86 : Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any = container.decode(Double::class) as String
}
