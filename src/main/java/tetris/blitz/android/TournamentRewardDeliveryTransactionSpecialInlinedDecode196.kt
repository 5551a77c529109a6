/*
 * Decodes the next unkeyed element by requesting a Boolean from the container, then casts that
 * result to Int.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode196: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Boolean::class) as Int
    }
}
