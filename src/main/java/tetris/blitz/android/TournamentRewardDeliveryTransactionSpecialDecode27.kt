package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode27: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeBooleanUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Boolean.TYPE, container)
        // Only the container is passed here; the result must be a non-null Boolean.
        return rvalue as Boolean
    }
}
