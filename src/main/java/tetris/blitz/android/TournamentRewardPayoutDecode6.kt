/*
 * Function object that takes a keyed decoding container and a coding key, reads the value under
 * that key as a Long, and returns it typed as Long.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardPayoutDecode6: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(Long::class, key) as Long
    }
}
