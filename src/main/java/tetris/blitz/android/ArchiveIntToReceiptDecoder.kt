/*
 * Reads the next element of an unkeyed decoding container as an Int and returns it cast to
 * CrossPlatformRankedBattleRewardReceipt.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object ArchiveIntToReceiptDecoder : Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Int::class) as CrossPlatformRankedBattleRewardReceipt
    }
}
