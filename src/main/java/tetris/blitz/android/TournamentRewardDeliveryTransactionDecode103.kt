/*
 * Decodes the next element of an unkeyed container, asking for ULong, and returns it cast to Long.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode103 : Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(ULong::class) as Long
    }
}
