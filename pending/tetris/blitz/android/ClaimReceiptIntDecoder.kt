package tetris.blitz.android

import kotlin.jvm.internal.Reflection
import skip.lib.SingleValueDecodingContainer
import skip.ui.n0

/**
 * Uses the primitive java.lang.Integer.TYPE rather than the boxed Integer class.
 */
internal object ClaimReceiptIntDecoder: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return n0.o(Reflection.factory, java.lang.Integer.TYPE, container) as TournamentRewardClaimRelayReceipt
    }
}
