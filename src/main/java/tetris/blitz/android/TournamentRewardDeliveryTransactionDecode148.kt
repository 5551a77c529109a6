/*
 * Reads the next element of an unkeyed container as Int and returns it as Any?
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionDecode148 : kotlin.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Int::class)
    }
}
