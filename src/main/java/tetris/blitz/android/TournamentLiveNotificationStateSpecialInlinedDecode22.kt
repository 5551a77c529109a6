/*
 * Decodes the keyed value as UInt8, converts it with toUByte, and returns the converted result
 * cast to Date as Any?.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.lib.UInt8

internal object TournamentLiveNotificationStateSpecialInlinedDecode22: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(inout_container: KeyedDecodingContainer, key: CodingKey): Any? {
        val container = inout_container
        return container.decode(UInt8::class, key).toUByte() as Date
    }
}
