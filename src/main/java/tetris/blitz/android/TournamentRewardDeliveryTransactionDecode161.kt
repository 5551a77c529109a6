/*
 * Reads the value stored under the given key of a keyed container as Int and returns it as Any?
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object TournamentRewardDeliveryTransactionDecode161 : kotlin.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(Int::class, key)
    }
}
