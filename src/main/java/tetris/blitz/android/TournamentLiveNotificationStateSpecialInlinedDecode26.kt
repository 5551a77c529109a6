/*
 * Decodes the value stored under the given key as a Date and returns it, cast to Date, as Any?.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object TournamentLiveNotificationStateSpecialInlinedDecode26: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(inout_container: KeyedDecodingContainer, key: CodingKey): Any? {
        val container = inout_container
        return container.decode(Date::class, key) as Date
    }
}
