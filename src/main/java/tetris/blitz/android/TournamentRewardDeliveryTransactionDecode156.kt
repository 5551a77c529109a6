/*
 * Reads the next unkeyed element as Int; the cast names the same type that was decoded, so the
 * value passes through unchanged
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionDecode156 : kotlin.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Int::class) as Int
    }
}
