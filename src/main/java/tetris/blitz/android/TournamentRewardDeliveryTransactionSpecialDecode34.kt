package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode34: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeDoubleUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Double.TYPE, container)
        // No fallback value: a non-String result throws from this line.
        return rvalue as String
    }
}
