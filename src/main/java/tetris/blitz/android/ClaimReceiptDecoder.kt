/*
 * Asks the given container to decode its single value as TournamentRewardClaimRelayReceipt by
 * class, then casts the result to that same type.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object ClaimReceiptDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return container.decode(TournamentRewardClaimRelayReceipt::class) as TournamentRewardClaimRelayReceipt
    }
}
