/*
 * Holds one opponent row of the Battle list as a MutableStruct value type. Every var setter runs
 * willmutate and didmutate, and scopy rebuilds the row field by field. The photo, launch context
 * and ranked details getters pass the stored value through sref with a
 * BattlePlaceholderOpponentLambda that writes back into this instance through the companion apply
 * functions. Ranked status comes from whether BattleRankedRules supports the details' rules
 * version, and canSendTaunt builds on it.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.UUID
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.optionalmap
import skip.lib.sref

internal class BattlePlaceholderOpponent: MutableStruct, Identifiable<String> {
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    /**
     * The constructor defaults this to a fresh UUID string, so each row created without an
     * explicit id gets its own.
     */
    override var id: String
        set(newValue) { willmutate(); field = newValue; didmutate() }
    internal val name: String
    internal val stars: Int
    internal val avatarStyle: BattleAvatarStyle
    /**
     * The index passed to BattlePlaceholderOpponentLambda differs per property: 0 here, 1 for
     * launchContext and 2 for rankedDetails.
     */
    internal var photoPNGData: skip.foundation.Data? = null
        get() = field.sref({ BattlePlaceholderOpponentLambda(this, 0).invoke(it) })
        set(newValue) { val value = newValue.sref(); willmutate(); field = value; didmutate() }
    internal var launchContext = null as GameCenterBattleLaunchContext?
        get() = field.sref({ BattlePlaceholderOpponentLambda(this, 1).invoke(it) })
        set(newValue) { val value = newValue.sref(); willmutate(); field = value; didmutate() }
    internal var battleResultSummary: GameCenterBattleResultSummary? = null
        set(newValue) { willmutate(); field = newValue; didmutate() }
    internal var rankedDetails: BattleRankedDetails? = null
        get() = field.sref({ BattlePlaceholderOpponentLambda(this, 2).invoke(it) })
        set(newValue) { val value = newValue.sref(); willmutate(); field = value; didmutate() }
    internal val shieldGain: Int
    internal val shieldLoss: Int
    internal var randomCloudRole: RandomBattleCloudKitRole? = null
        set(newValue) { willmutate(); field = newValue; didmutate() }
    internal var opponentRankFamily: BattleRankFamily? = null
        set(newValue) { willmutate(); field = newValue; didmutate() }
    /**
     * True only for a ranked battle with no result yet and a real opponent name. An empty name or
     * the "Waiting for Opponent" placeholder blocks it, so a ranked, unfinished row with that name
     * returns false.
     */
    internal val canSendTaunt: Boolean
        get() = isRankedBattle && battleResultSummary == null && !name.isEmpty() && name != "Waiting for Opponent"
    internal val status: String
    internal val debugStatus: String
    internal val coinReward: Int
    internal val timeRemaining: String

    /**
     * The var properties are assigned through their custom setters, so the mutation hooks run
     * during construction too.
     */
    internal constructor(id: String = UUID().uuidString, name: String, status: String, debugStatus: String, stars: Int, avatarStyle: BattleAvatarStyle, shieldGain: Int, shieldLoss: Int, coinReward: Int, timeRemaining: String, photoPNGData: skip.foundation.Data?=null, launchContext: GameCenterBattleLaunchContext?=null, battleResultSummary: GameCenterBattleResultSummary?=null, rankedDetails: BattleRankedDetails?=null, randomCloudRole: RandomBattleCloudKitRole?=null, opponentRankFamily: BattleRankFamily?=null) {
        this.id = id
        this.name = name
        this.status = status
        this.debugStatus = debugStatus
        this.stars = stars
        this.avatarStyle = avatarStyle
        this.shieldGain = shieldGain
        this.shieldLoss = shieldLoss
        this.coinReward = coinReward
        this.timeRemaining = timeRemaining
        this.photoPNGData = photoPNGData
        this.launchContext = launchContext
        this.battleResultSummary = battleResultSummary
        this.rankedDetails = rankedDetails
        this.randomCloudRole = randomCloudRole
        this.opponentRankFamily = opponentRankFamily
    }

    /**
     * Missing ranked details give false. Present details count only when their rulesVersion is
     * supported.
     */
    internal val isRankedBattle: Boolean
        get() = rankedDetails.optionalmap { it -> isRankedDetailsSupported(it) } ?: false

    /**
     * Arguments follow the constructor's parameter order, where status and debugStatus come before
     * stars. This differs from the property declaration order, so any new field must be added in
     * both places.
     */
    override fun scopy(): MutableStruct = BattlePlaceholderOpponent(id, name, status, debugStatus, stars, avatarStyle, shieldGain, shieldLoss, coinReward, timeRemaining, photoPNGData, launchContext, battleResultSummary, rankedDetails, randomCloudRole, opponentRankFamily)

    companion object {
        @JvmStatic
        fun isRankedDetailsSupported(details: BattleRankedDetails): Boolean = BattleRankedRules.supports(details.rulesVersion)

        // The properties' write-back lambdas, as BattlePlaceholderOpponentLambda calls them.
        @JvmStatic
        fun applyPhotoPNGData(opponent: BattlePlaceholderOpponent, value: Data?): Unit? {
            // Assigning through the setter runs the mutation hooks, so a write-back counts as a
            // mutation of this opponent.
            opponent.photoPNGData = value
            return Unit
        }

        @JvmStatic
        fun applyLaunchContext(opponent: BattlePlaceholderOpponent, value: GameCenterBattleLaunchContext?): Unit? {
            opponent.launchContext = value
            return Unit
        }

        @JvmStatic
        fun applyRankedDetails(opponent: BattlePlaceholderOpponent, value: BattleRankedDetails?): Unit? {
            opponent.rankedDetails = value
            return Unit
        }
    }
}
