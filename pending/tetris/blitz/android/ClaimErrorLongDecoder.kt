package tetris.blitz.android

import kotlin.jvm.internal.Reflection
import skip.lib.SingleValueDecodingContainer
import skip.ui.n0

/**
 * Uses the primitive java.lang.Long.TYPE rather than the boxed Long class.
 */
internal object ClaimErrorLongDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return n0.r(Reflection.factory, java.lang.Long.TYPE, container) as TournamentRewardClaimRelayError
    }
}
