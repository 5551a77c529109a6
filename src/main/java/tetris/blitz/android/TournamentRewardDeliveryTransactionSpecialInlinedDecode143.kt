/*
 * Stateless function object that decodes a String from the unkeyed container, with String as
 * explicit type argument, and returns it cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode143: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode<String>(String::class) as String
    }
}
