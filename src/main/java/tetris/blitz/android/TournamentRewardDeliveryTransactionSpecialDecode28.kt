/*
 * Reads the next element of an unkeyed container as a String through decode_3 and returns it; a
 * non-String result throws.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionSpecialDecode28: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = container.decode_3(String::class)
        return rvalue as String
    }
}
