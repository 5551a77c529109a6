/*
 * Reads the next element of an unkeyed container as UInt and returns it cast to Long, typed as
 * Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode50: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any = (container.decode(UInt::class) as Any as Long)
}
