package tetris.blitz.android

import skip.lib.Array
import skip.lib.Tuple2
import skip.lib.arrayOf

/** Battle economy of rules v2.60: the coins a battle win pays directly, by how the battle was launched. */
internal object BattleV260Economy {
    /** Every amount (source, coins) a win may pay; a relay settlement or receipt naming any other amount is rejected. */
    internal val directWinCoinPayouts: Array<Tuple2<GameCenterBattleLaunchSource, Long>> = arrayOf(
        Tuple2(GameCenterBattleLaunchSource.challenge, 50L),
        Tuple2(GameCenterBattleLaunchSource.automaticMatch, 50L),
        Tuple2(GameCenterBattleLaunchSource.randomCloudOpening, 50L),
        Tuple2(GameCenterBattleLaunchSource.randomCloudResponse, 50L),
        Tuple2(GameCenterBattleLaunchSource.rankedCloudOpening, 100L),
        Tuple2(GameCenterBattleLaunchSource.rankedCloudResponse, 100L)
    )
}
