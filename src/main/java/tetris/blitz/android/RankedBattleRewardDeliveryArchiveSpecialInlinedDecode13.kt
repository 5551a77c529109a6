/*
 * Singleton Function1 that asks the unkeyed container for a RankedBattleRewardDeliveryTransaction
 * directly and returns it to callers typed only as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode13: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        return container.decode(RankedBattleRewardDeliveryTransaction::class) as RankedBattleRewardDeliveryTransaction
    }
}
