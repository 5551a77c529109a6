package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/** Decode closure of the `UByte` branch of TournamentLiveNotificationState's inlined decode; the result is cast to `String`. */
internal object TournamentLiveNotificationStateDecode9: (UnkeyedDecodingContainer) -> Any {
    /**
     * Reads the next element as UByte; the cast throws ClassCastException unless that value is a
     * String.
     */
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        var decoded: Any
        decoded = container.decode(UByte::class) as String
        return decoded
    }
}
