/*
 * Decodes the next element of an unkeyed container, asking for UInt, and returns it cast to Long.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode102 : Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(UInt::class) as Long
    }
}
