/*
 * Stateless function object that decodes an Int under the given key, with Int as explicit type
 * argument, and returns it cast to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode130: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode<Int>(Int::class, key) as Int
    }
}
