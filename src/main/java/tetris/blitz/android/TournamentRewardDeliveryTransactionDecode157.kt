package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * Reads the value under the given key as Boolean and returns it typed Int.
 */
internal object TournamentRewardDeliveryTransactionDecode157 : kotlin.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        // The decoded value is cast straight to the requested Int type, not converted
        return container.decode(Boolean::class, key) as Int
    }
}
