package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * Shares the keyed decoder signature, so it is interchangeable with its siblings.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode24: (KeyedDecodingContainer, CodingKey) -> Any {
    override operator fun invoke(container: KeyedDecodingContainer, key_: CodingKey): Any {
        // Decodes a UInt and hands it back as the requested Long type.
        return container.decode(UInt::class, key_) as Long
    }
}
