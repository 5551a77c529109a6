/*
 * Stateless function object that decodes a Short from the unkeyed container, with no key, and
 * returns it cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode134: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Short::class) as String
    }
}
