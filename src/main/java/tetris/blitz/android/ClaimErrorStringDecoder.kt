/*
 * Reads the container's single value through decode_3 with String's class and returns it cast to
 * TournamentRewardClaimRelayError.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object ClaimErrorStringDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return container.decode_3(String::class) as TournamentRewardClaimRelayError
    }
}
