/*
 * Decodes the next element of an unkeyed container, asking for Long, and returns it cast to Long.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode104 : Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Long::class) as Long
    }
}
