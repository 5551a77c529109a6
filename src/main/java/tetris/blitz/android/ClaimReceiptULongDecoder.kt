/*
 * Reads the container's single value through decode_I7RO_PI with ULong's class, applies toULong,
 * and returns it cast to TournamentRewardClaimRelayReceipt.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object ClaimReceiptULongDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return container.decode_I7RO_PI(ULong::class).toULong() as TournamentRewardClaimRelayReceipt
    }
}
