/*
 * Reads the next element of an unkeyed container as ULong and returns it cast to Long, typed as
 * Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode51: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any = (container.decode(ULong::class) as Any as Long)
}
