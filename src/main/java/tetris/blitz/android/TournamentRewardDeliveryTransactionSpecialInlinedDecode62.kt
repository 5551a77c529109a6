/*
 * Decodes the value under the given key as UShort from a keyed container and returns it cast to
 * Long as Any.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode62: (KeyedDecodingContainer, CodingKey) -> Any {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any = (container.decode(UShort::class, key) as Any as Long)
}
