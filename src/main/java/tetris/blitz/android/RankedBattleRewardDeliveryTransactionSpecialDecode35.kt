package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Reads the element at the container's current position, advancing past it.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode35: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a UByte and hands it back as-is.
        return container.decode(UByte::class)
    }
}
