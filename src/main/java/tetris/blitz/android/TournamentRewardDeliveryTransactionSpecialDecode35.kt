/*
 * Asks the unkeyed container's decode_Wa3L5BU for its next element with UByte requested, and
 * returns the result from invoke.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionSpecialDecode35: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = container.decode_Wa3L5BU(UByte::class)
        return rvalue as String
    }
}
