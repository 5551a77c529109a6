/*
 * Decodes the next element of an unkeyed container, asking for UShort, and returns it cast to
 * Long.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionDecode101 : Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(UShort::class) as Long
    }
}
