/*
 * Unkeyed decoder that reads the container's next value as Long and hands it back, cast to Long,
 * as Any?.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode104 : Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(Long::class) as Long
}
