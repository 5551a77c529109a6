/*
 * Singleton Function1 that decodes a ULong from the unkeyed container and casts it to
 * RankedBattleRewardDeliveryTransaction.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode12: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        return container.decode(ULong::class) as RankedBattleRewardDeliveryTransaction
    }
}
