/*
 * Reads the next unkeyed element as a String through the container's decode and returns it; a
 * non-String result throws.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionSpecialDecode39: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = container.decode(String::class)
        return rvalue as String
    }
}
