/*
 * Singleton Function1 that decodes a UInt from the unkeyed container and casts it to
 * RankedBattleRewardDeliveryTransaction.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode11: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        return container.decode(UInt::class) as RankedBattleRewardDeliveryTransaction
    }
}
