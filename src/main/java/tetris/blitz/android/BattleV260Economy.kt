package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf

/** Battle economy of rules v2.60: the coins a battle win pays directly, by how the battle was launched. */
internal object BattleV260Economy {
    internal class DirectWinCoinPayout(internal val source: GameCenterBattleLaunchSource, internal val coins: Long)

    /** Every amount a win may pay; a relay settlement or receipt naming any other amount is rejected. */
    internal val directWinCoinPayouts: Array<DirectWinCoinPayout> = arrayOf(
        DirectWinCoinPayout(GameCenterBattleLaunchSource.challenge, 50L),
        DirectWinCoinPayout(GameCenterBattleLaunchSource.automaticMatch, 50L),
        DirectWinCoinPayout(GameCenterBattleLaunchSource.randomCloudOpening, 50L),
        DirectWinCoinPayout(GameCenterBattleLaunchSource.randomCloudResponse, 50L),
        DirectWinCoinPayout(GameCenterBattleLaunchSource.rankedCloudOpening, 100L),
        DirectWinCoinPayout(GameCenterBattleLaunchSource.rankedCloudResponse, 100L)
    )
}
