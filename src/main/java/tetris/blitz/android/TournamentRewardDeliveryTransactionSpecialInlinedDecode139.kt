/*
 * Stateless function object that decodes a UByte from the unkeyed container, with no key, and
 * returns it cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode139: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(UByte::class) as String
    }
}
