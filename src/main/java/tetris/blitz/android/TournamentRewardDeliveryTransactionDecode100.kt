/*
 * Decodes the next element of an unkeyed container, asking for UByte, and returns it cast to Long.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode100 : Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(UByte::class) as Long
    }
}
