package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * Reads the value under the given key as Double and returns it.
 */
internal object TournamentRewardDeliveryTransactionDecode164 : kotlin.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(Double::class, key)
    }
}
