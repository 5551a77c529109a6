/*
 * Asks the unkeyed container's decode_BwKQO78 for its next element with UShort requested, and
 * returns the result from invoke.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionSpecialDecode49: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = container.decode_BwKQO78(UShort::class)
        return rvalue as Long
    }
}
