/*
 * Reads the container's single value through decode_BwKQO78 with UShort's class, applies toUShort,
 * and returns it cast to TournamentRewardClaimRelayReceipt.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object ClaimReceiptUShortDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return container.decode_BwKQO78(UShort::class).toUShort() as TournamentRewardClaimRelayReceipt
    }
}
