/*
 * Decodes a single UByte from the container and returns it cast to
 * TournamentRewardClaimRelayError.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object ClaimRelayErrorUByteDecoder: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(UByte::class) as TournamentRewardClaimRelayError
}
