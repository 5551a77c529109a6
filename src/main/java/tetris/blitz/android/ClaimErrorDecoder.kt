/*
 * Asks the given container to decode its single value as TournamentRewardClaimRelayError by class,
 * then casts the result to that type.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object ClaimErrorDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return container.decode(TournamentRewardClaimRelayError::class) as TournamentRewardClaimRelayError
    }
}
