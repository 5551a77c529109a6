/*
 * Looks up the value under the given key through the keyed container's String decode and returns
 * the result as an untyped value.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode158: (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(String::class, key) as Int
    }
}
