/*
 * Decodes one long from the given single-value container, with the primitive Long class as target
 * and a new ReflectionFactory each call, and returns it cast to TournamentRewardClaimRelayError.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.SingleValueDecodingContainer
import skip.ui.n0

internal object ClaimErrorLongDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return n0.decodeLongSingle(ReflectionFactory(), java.lang.Long.TYPE, container) as TournamentRewardClaimRelayError
    }
}
