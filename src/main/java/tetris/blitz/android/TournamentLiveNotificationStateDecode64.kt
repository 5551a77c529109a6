package tetris.blitz.android

import skip.foundation.Date
import skip.lib.UnkeyedDecodingContainer

/** Decode closure of the `ULong` branch of TournamentLiveNotificationState's inlined decode; the result is cast to `Date`. */
internal object TournamentLiveNotificationStateDecode64: (UnkeyedDecodingContainer) -> Any {
    /**
     * Reads the next element as ULong; the cast throws ClassCastException unless that value is a
     * Date.
     */
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        var decoded: Any
        decoded = container.decode(ULong::class) as Date
        return decoded
    }
}
