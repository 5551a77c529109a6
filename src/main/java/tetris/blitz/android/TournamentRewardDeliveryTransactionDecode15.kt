package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * Reads the value under the given key as String and returns it typed Long.
 */
internal object TournamentRewardDeliveryTransactionDecode15 : kotlin.Function2<skip.lib.KeyedDecodingContainer, skip.lib.CodingKey, Any?> {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        // The decoded value is cast straight to the requested Long type, not parsed
        return container.decode(String::class, key) as Long
    }
}
