/*
 * Reads the next unkeyed element through decode_3 with String::class requested and returns the
 * result from invoke.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionSpecialDecode41: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = container.decode_3(String::class)
        return rvalue as Long
    }
}
