package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * Keyed decoder object; invoke makes it callable like a plain function value.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode23: (KeyedDecodingContainer, CodingKey) -> Any {
    override operator fun invoke(container: KeyedDecodingContainer, key_: CodingKey): Any {
        // Decodes a UShort and hands it back as the requested Long type.
        return container.decode(UShort::class, key_) as Long
    }
}
