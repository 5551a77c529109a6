package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object TournamentRewardDeliveryTransactionSpecialDecode33: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val rvalue = n0.decodeFloatUnkeyed(kotlin.jvm.internal.ReflectionFactory(), java.lang.Float.TYPE, container)
        // A decode failure propagates out of invoke; nothing here catches it.
        return rvalue
    }
}
