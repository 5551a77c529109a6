/*
 * Decodes the keyed value as UInt64, converts it with toULong, and returns the converted result
 * cast to Date as Any?.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.lib.UInt64

internal object TournamentLiveNotificationStateSpecialInlinedDecode25: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(inout_container: KeyedDecodingContainer, key: CodingKey): Any? {
        val container = inout_container
        return container.decode(UInt64::class, key).toULong() as Date
    }
}
