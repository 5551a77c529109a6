/*
 * Holds one random or ranked battle record from the local player's point of view: identifiers,
 * opponent, state, role, scores, photos, timestamps, optional ranked details and an optional
 * server expiry. Derived properties combine role and state to decide whether the local player is
 * waiting or can play, pick a launch source from ranked support and playability, and compute a
 * timeout date. The two mutable properties pass values through sref and wrap each write in
 * willmutate/didmutate for the MutableStruct protocol. scopy rebuilds an instance from every
 * stored value, and equals compares all of them.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.optionalmap
import skip.lib.sref

class RandomBattleCloudKitSummary: MutableStruct, Identifiable<String> {
    internal val recordName: String
    internal val opponentName: String
    internal val statusLine: String
    internal val debugStatus: String
    internal val state: RandomBattleCloudKitState
    internal val rawStateValue: String
    internal val role: RandomBattleCloudKitRole
    internal val creatorScore: Long?
    internal val claimantScore: Long?
    internal val creatorPlayerID: String
    internal val claimantPlayerID: String?
    internal val localPlayerID: String
    internal val opponentPlayerID: String?
    internal val localPhotoPNGData: Data?
    internal val opponentPhotoPNGData: Data?
    internal val createdAt: Date?
    internal val updatedAt: Date?
    internal val battleResultSummary: GameCenterBattleResultSummary?

    internal var rankedDetails: BattleRankedDetails? = null
        get() = field.sref({ RandomBattleSummaryLambda(this, 0).invoke(it) })
        set(newValue) {
            val value = newValue.sref()
            // Bracketing the assignment with willmutate and didmutate runs the MutableStruct hooks
            // around the change; the value has already gone through sref beforehand.
            willmutate()
            field = value
            didmutate()
        }

    internal var serverExpiresAt: Date? = null
        get() = field.sref({ RandomBattleSummaryLambda(this, 1).invoke(it) })
        set(newValue) {
            val value = newValue.sref()
            willmutate()
            field = value
            didmutate()
        }

    /**
     * Identity rests only on recordName, so two summaries with the same record but different
     * scores share an id yet are unequal under equals.
     */
    override val id: String
        get() = recordName

    internal constructor(recordName: String, opponentName: String, statusLine: String, debugStatus: String, state: RandomBattleCloudKitState, rawStateValue: String, role: RandomBattleCloudKitRole, creatorScore: Long? = null, claimantScore: Long? = null, creatorPlayerID: String, claimantPlayerID: String? = null, localPlayerID: String, opponentPlayerID: String? = null, localPhotoPNGData: Data? = null, opponentPhotoPNGData: Data? = null, createdAt: Date? = null, updatedAt: Date? = null, battleResultSummary: GameCenterBattleResultSummary? = null, rankedDetails: BattleRankedDetails? = null, serverExpiresAt: Date? = null) {
        this.recordName = recordName
        this.opponentName = opponentName
        this.statusLine = statusLine
        this.debugStatus = debugStatus
        this.state = state
        this.rawStateValue = rawStateValue
        this.role = role
        this.creatorScore = creatorScore
        this.claimantScore = claimantScore
        this.creatorPlayerID = creatorPlayerID
        this.claimantPlayerID = claimantPlayerID
        this.localPlayerID = localPlayerID
        this.opponentPlayerID = opponentPlayerID
        this.localPhotoPNGData = localPhotoPNGData.sref()
        this.opponentPhotoPNGData = opponentPhotoPNGData.sref()
        this.createdAt = createdAt.sref()
        this.updatedAt = updatedAt.sref()
        this.battleResultSummary = battleResultSummary
        // These two go through the custom setters, so the mutation hooks run even during
        // construction, unlike the plain val fields above.
        this.rankedDetails = rankedDetails
        this.serverExpiresAt = serverExpiresAt
    }

    internal val isWaitingForOpponent: Boolean
        get() {
            // A creator keeps waiting in every state except completed; a creator whose battle is
            // claimed still counts as waiting.
            return role == RandomBattleCloudKitRole.creator && state != RandomBattleCloudKitState.completed
        }

    internal val isPlayable: Boolean
        get() {
            // Only a claimant of a claimed battle can play; a claimant of a completed battle
            // cannot.
            return role == RandomBattleCloudKitRole.claimant && state == RandomBattleCloudKitState.claimed
        }

    internal val launchSource: GameCenterBattleLaunchSource
        get() = if (isRankedBattle)
            /**
             * Example: supported ranked details with role claimant and state claimed gives
             * rankedCloudResponse, while the same record seen by the creator gives
             * rankedCloudOpening.
             */
            if (isPlayable) GameCenterBattleLaunchSource.rankedCloudResponse else GameCenterBattleLaunchSource.rankedCloudOpening
        else
            if (isPlayable) GameCenterBattleLaunchSource.randomCloudResponse else GameCenterBattleLaunchSource.randomCloudOpening

    /**
     * Null rankedDetails or an unsupported rulesVersion both yield false, so that record launches
     * with a random-cloud source.
     */
    internal val isRankedBattle: Boolean
        get() = rankedDetails.optionalmap({ details -> supportsRankedRules(details) }) ?: false

    internal val timeoutDate: Date?
        get() {
            // Copying the property into a local lets the null check smart-cast, which a var with a
            // custom getter does not allow.
            val serverExpiresAt = this.serverExpiresAt
            // The server expiry wins when present; the fallback adds 172,800 seconds (48 × 3,600),
            // and with no createdAt the result is null.
            if (serverExpiresAt != null) {
                return serverExpiresAt
            }
            // Without a server expiry, time out two days after creation
            return createdAt?.addingTimeInterval(172_800.0)
        }

    override fun equals(other: Any?): Boolean {
        if (other !is RandomBattleCloudKitSummary) return false
        // Every stored value takes part, including both photo Data values, so any field difference
        // makes two summaries unequal.
        return recordName == other.recordName && opponentName == other.opponentName && statusLine == other.statusLine && debugStatus == other.debugStatus && state == other.state && rawStateValue == other.rawStateValue && role == other.role && creatorScore == other.creatorScore && claimantScore == other.claimantScore && creatorPlayerID == other.creatorPlayerID && claimantPlayerID == other.claimantPlayerID && localPlayerID == other.localPlayerID && opponentPlayerID == other.opponentPlayerID && localPhotoPNGData == other.localPhotoPNGData && opponentPhotoPNGData == other.opponentPhotoPNGData && createdAt == other.createdAt && updatedAt == other.updatedAt && battleResultSummary == other.battleResultSummary && rankedDetails == other.rankedDetails && serverExpiresAt == other.serverExpiresAt
    }

    /**
     * MutableStruct bookkeeping that the willmutate and didmutate calls in the setters rely on.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount: Int = 0
    /**
     * Passes all twenty values in constructor order, so a new stored field must also be added here
     * and in equals.
     */
    override fun scopy(): MutableStruct = RandomBattleCloudKitSummary(recordName, opponentName, statusLine, debugStatus, state, rawStateValue, role, creatorScore, claimantScore, creatorPlayerID, claimantPlayerID, localPlayerID, opponentPlayerID, localPhotoPNGData, opponentPhotoPNGData, createdAt, updatedAt, battleResultSummary, rankedDetails, serverExpiresAt)

    companion object {
        // Ranked support depends solely on whether BattleRankedRules.supports accepts the details'
        // rulesVersion.
        @JvmStatic @JvmName("supportsRankedRules")
        internal fun supportsRankedRules(details: BattleRankedDetails): Boolean = BattleRankedRules.supports(details.rulesVersion)

        // The properties' write-back lambdas, as RandomBattleSummaryLambda calls them.
        @JvmStatic @JvmName("applyRankedDetails")
        internal fun applyRankedDetails(summary: RandomBattleCloudKitSummary, value: BattleRankedDetails?): Unit? {
            // Assigning through the property setter runs the mutation hooks; Unit is returned to
            // fit the nullable Unit signature.
            summary.rankedDetails = value
            return Unit
        }

        @JvmStatic
        fun applyServerExpiresAt(summary: RandomBattleCloudKitSummary, value: Date?): Unit? {
            // Writes through the setter so the mutation hooks run, as in applyRankedDetails.
            summary.serverExpiresAt = value
            return Unit
        }
    }
}
