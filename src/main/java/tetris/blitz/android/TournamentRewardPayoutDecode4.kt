/*
 * Function object that takes a keyed decoding container and a coding key and reads the value
 * stored under that key as a Short.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardPayoutDecode4: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(Short::class, key) as Long
    }
}
