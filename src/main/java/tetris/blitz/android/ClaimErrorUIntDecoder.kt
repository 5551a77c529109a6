/*
 * Reads the container's single value through decode_OGnWXxg with UInt's class, applies toUInt, and
 * returns it cast to TournamentRewardClaimRelayError.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object ClaimErrorUIntDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return container.decode_OGnWXxg(UInt::class).toUInt() as TournamentRewardClaimRelayError
    }
}
