package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

/** Decode closure of the `Float` branch of TournamentLiveNotificationState's inlined decode; the result is cast to `String`. */
internal object TournamentLiveNotificationStateDecode7: (UnkeyedDecodingContainer) -> Any {
    /**
     * Reads the next element with the primitive float class; the cast throws ClassCastException
     * unless the result is a String.
     */
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        var decoded: Any
        val primitiveType: Class<*> = java.lang.Float.TYPE
        decoded = n0.decodeFloatUnkeyed(kotlin.jvm.internal.ReflectionFactory(), primitiveType, container) as String
        return decoded
    }
}
