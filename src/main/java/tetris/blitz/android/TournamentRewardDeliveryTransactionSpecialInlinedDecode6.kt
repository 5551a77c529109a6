/*
 * Decodes the value under the given key as Long from a keyed container and returns it directly as
 * Any.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode6: (KeyedDecodingContainer, CodingKey) -> Any {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any = container.decode(Long::class, key)
}
