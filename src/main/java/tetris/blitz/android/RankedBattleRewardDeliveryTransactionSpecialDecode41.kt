package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Reads the next element positionally, so decoders must run in element order.
 */
object RankedBattleRewardDeliveryTransactionSpecialDecode41: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        // Decodes a String and hands it back as is.
        return container.decode(String::class)
    }
}
