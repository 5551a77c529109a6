/*
 * Reads the next element of an unkeyed container as Long and returns it as Any, needing no
 * conversion.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode52: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any = (container.decode(Long::class) as Long)
}
