package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Each call moves one element further through the unkeyed container.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode36: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a UShort and hands it back as the requested String type.
        return container.decode(UShort::class) as String
    }
}
