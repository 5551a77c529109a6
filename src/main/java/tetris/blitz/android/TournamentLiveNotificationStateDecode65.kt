package tetris.blitz.android

import skip.foundation.Date
import skip.lib.UnkeyedDecodingContainer

/** Decode closure of the `Date` branch of TournamentLiveNotificationState's inlined decode. */
internal object TournamentLiveNotificationStateDecode65: (UnkeyedDecodingContainer) -> Any {
    /**
     * The cast throws ClassCastException if the container returns anything other than a Date.
     */
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        var decoded: Any
        decoded = container.decode(Date::class) as Date
        return decoded
    }
}
