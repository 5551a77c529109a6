/*
 * Function object that takes a keyed decoding container and a coding key and reads the value
 * stored under that key as an Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardPayoutDecode5: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(Int::class, key) as Long
    }
}
