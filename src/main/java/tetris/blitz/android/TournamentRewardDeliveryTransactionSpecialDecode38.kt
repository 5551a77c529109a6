/*
 * Asks the unkeyed container's decode_I7RO_PI for its next element with ULong requested, and
 * returns the result from invoke.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionSpecialDecode38: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = container.decode_I7RO_PI(ULong::class)
        return rvalue as String
    }
}
