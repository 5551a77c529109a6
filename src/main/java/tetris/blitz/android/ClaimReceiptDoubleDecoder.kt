/*
 * Decodes one double from the given single-value container, with the primitive Double class as
 * target and a new ReflectionFactory each call, and returns it cast to
 * TournamentRewardClaimRelayReceipt.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.SingleValueDecodingContainer
import skip.ui.n0

internal object ClaimReceiptDoubleDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return n0.decodeDoubleSingle(ReflectionFactory(), java.lang.Double.TYPE, container) as TournamentRewardClaimRelayReceipt
    }
}
