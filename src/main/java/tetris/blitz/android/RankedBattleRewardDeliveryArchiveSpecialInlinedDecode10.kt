/*
 * Singleton Function1 that decodes a UShort from the unkeyed container and casts it to
 * RankedBattleRewardDeliveryTransaction.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode10: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        return container.decode(UShort::class) as RankedBattleRewardDeliveryTransaction
    }
}
