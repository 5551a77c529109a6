/*
 * Singleton Function1 that decodes a String from the unkeyed container and casts it to
 * RankedBattleRewardDeliveryTransaction.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode2: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        return container.decode(String::class) as RankedBattleRewardDeliveryTransaction
    }
}
