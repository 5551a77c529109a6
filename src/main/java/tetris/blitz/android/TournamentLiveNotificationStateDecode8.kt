package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/** Decode closure of the `Double` branch of TournamentLiveNotificationState's inlined decode; the result is cast to `String`. */
internal object TournamentLiveNotificationStateDecode8: (UnkeyedDecodingContainer) -> Any {
    /**
     * Reads the next element with the primitive double class; the cast throws ClassCastException
     * unless the result is a String.
     */
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        var decoded: Any
        val primitiveType: Class<*> = java.lang.Double.TYPE
        decoded = n0.decodeDoubleUnkeyed(kotlin.jvm.internal.ReflectionFactory(), primitiveType, container) as String
        return decoded
    }
}
