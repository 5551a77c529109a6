/*
 * Reads the next unkeyed element as UInt64, converts it with toULong, and returns that result cast
 * to String as Any?.
 */
package tetris.blitz.android

import skip.lib.UInt64
import skip.lib.UnkeyedDecodingContainer

internal object TournamentLiveNotificationStateSpecialInlinedDecode12: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(inout_container: UnkeyedDecodingContainer): Any? {
        val container = inout_container
        return container.decode(UInt64::class).toULong() as String
    }
}
