/*
 * Decodes one short from the given single-value container, with the primitive Short class as
 * target and a new ReflectionFactory each call, and returns it cast to
 * TournamentRewardClaimRelayError.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.SingleValueDecodingContainer
import skip.ui.n0

internal object ClaimErrorShortDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return n0.decodeShortSingle(ReflectionFactory(), java.lang.Short.TYPE, container) as TournamentRewardClaimRelayError
    }
}
