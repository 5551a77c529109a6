/*
 * Asks the unkeyed container's decode_OGnWXxg for its next element with UInt requested, and
 * returns the result from invoke.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionSpecialDecode37: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = container.decode_OGnWXxg(UInt::class)
        return rvalue as String
    }
}
