package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Repeated calls walk through the container one element at a time.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode38: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a ULong and hands it back as the requested String type.
        return container.decode(ULong::class) as String
    }
}
