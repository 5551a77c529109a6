/*
 * Decodes a single Double from the container and returns it cast to
 * TournamentRewardClaimRelayError.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object ClaimRelayErrorDoubleDecoder: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(Double::class) as TournamentRewardClaimRelayError
}
