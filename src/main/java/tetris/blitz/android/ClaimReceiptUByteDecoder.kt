/*
 * Reads the container's single value through decode_Wa3L5BU with UByte's class, applies toUByte,
 * and returns it cast to TournamentRewardClaimRelayReceipt.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object ClaimReceiptUByteDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return container.decode_Wa3L5BU(UByte::class).toUByte() as TournamentRewardClaimRelayReceipt
    }
}
