/*
 * Immutable holder for the data of one battle's loading presentation: both player names, optional
 * PNG photo bytes for each side, the shield gain and loss at stake and the coin reward. The
 * companion factory battle takes the id, opponent name and opponent photo from a
 * GameCenterBattleLaunchContext, and the caller supplies the local player's details and the reward
 * numbers. equals compares every stored field, so two presentations match only when all eight
 * agree.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.lib.sref

internal class BattleLoadingPresentation {
    internal constructor(id: String, localName: String, opponentName: String, localPhotoPNGData: Data? = null, opponentPhotoPNGData: Data? = null, shieldGain: Int, shieldLoss: Int, coinReward: Int) {
        this.id = id
        this.localName = localName
        this.opponentName = opponentName
        this.localPhotoPNGData = localPhotoPNGData.sref()
        this.opponentPhotoPNGData = opponentPhotoPNGData.sref()
        this.shieldGain = shieldGain
        this.shieldLoss = shieldLoss
        this.coinReward = coinReward
    }
    internal val id: String
    internal val localName: String
    internal val opponentName: String
    internal val localPhotoPNGData: Data?
    internal val opponentPhotoPNGData: Data?
    internal val shieldGain: Int
    internal val shieldLoss: Int
    internal val coinReward: Int

    override fun equals(other: Any?): Boolean {
        if (other !is BattleLoadingPresentation) return false
        // Photos are compared with Kotlin ==, so two null photos count as equal, while a null
        // photo and a non-null photo do not.
        return this.id == other.id && this.localName == other.localName && this.opponentName == other.opponentName && this.localPhotoPNGData == other.localPhotoPNGData && this.opponentPhotoPNGData == other.opponentPhotoPNGData && this.shieldGain == other.shieldGain && this.shieldLoss == other.shieldLoss && this.coinReward == other.coinReward
    }

    companion object {
        /**
         * The opponent's side always comes from battleContext, so the caller cannot override the
         * opponent's name or photo here.
         */
        internal fun battle(battleContext: GameCenterBattleLaunchContext, localName: String, localPhotoPNGData: Data?, shieldGain: Int, shieldLoss: Int, coinReward: Int): BattleLoadingPresentation {
            return BattleLoadingPresentation(id = battleContext.id, localName = localName, opponentName = battleContext.opponentName, localPhotoPNGData = localPhotoPNGData, opponentPhotoPNGData = battleContext.opponentPhotoPNGData, shieldGain = shieldGain, shieldLoss = shieldLoss, coinReward = coinReward)
        }
    }
}
