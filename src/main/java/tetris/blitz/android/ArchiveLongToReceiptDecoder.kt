/*
 * Reads the next element of an unkeyed decoding container as a Long and returns it cast to
 * CrossPlatformRankedBattleRewardReceipt.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object ArchiveLongToReceiptDecoder : Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Long::class) as CrossPlatformRankedBattleRewardReceipt
    }
}
