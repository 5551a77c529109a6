/*
 * Reads the next element of the unkeyed container as a String and returns it, cast to String, as
 * Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentLiveNotificationStateSpecialInlinedDecode13: (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(inout_container: UnkeyedDecodingContainer): Any? {
        val container = inout_container
        return container.decode(String::class) as String
    }
}
