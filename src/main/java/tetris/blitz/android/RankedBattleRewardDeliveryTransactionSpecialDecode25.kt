package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * One shared instance holding no state; each call depends on its arguments.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode25: (KeyedDecodingContainer, CodingKey) -> Any {
    override operator fun invoke(container: KeyedDecodingContainer, key_: CodingKey): Any {
        // Decodes a ULong and hands it back as is.
        return container.decode(ULong::class, key_)
    }
}
