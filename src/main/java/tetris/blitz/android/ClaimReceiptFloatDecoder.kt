/*
 * Decodes one float from the given single-value container, with the primitive Float class as
 * target and a new ReflectionFactory each call, and returns it cast to
 * TournamentRewardClaimRelayReceipt.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.SingleValueDecodingContainer
import skip.ui.n0

internal object ClaimReceiptFloatDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return n0.decodeFloatSingle(ReflectionFactory(), java.lang.Float.TYPE, container) as TournamentRewardClaimRelayReceipt
    }
}
