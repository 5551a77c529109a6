/*
 * Decodes the keyed value as UInt32, converts it with toUInt, and returns the converted result
 * cast to Date as Any?.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.lib.UInt32

internal object TournamentLiveNotificationStateSpecialInlinedDecode24: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(inout_container: KeyedDecodingContainer, key: CodingKey): Any? {
        val container = inout_container
        return container.decode(UInt32::class, key).toUInt() as Date
    }
}
