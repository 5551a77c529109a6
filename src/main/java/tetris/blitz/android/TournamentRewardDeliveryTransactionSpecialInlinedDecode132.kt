/*
 * Stateless function object that decodes a String from the unkeyed container, with no key, and
 * returns it cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode132: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(String::class) as String
    }
}
