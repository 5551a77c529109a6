package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Positional read; the caller controls which element comes next.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode37: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a UInt and hands it back as the requested String type.
        return container.decode(UInt::class) as String
    }
}
