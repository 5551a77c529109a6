/*
 * Holds the ranked-battle state that both players of one match share: each side's match snapshot,
 * optional taunt IDs, an optional settlement and an optional stored rank transition. It also reads
 * and writes that state through a keyed container. Callers pass their own role, creator or
 * claimant. Methods named "local" pick that role's side, methods named "opponent" pick the other
 * side, and a null role gives null. Stakes and rank transitions use settled figures when a
 * settlement exists and otherwise fall back to BattleRankedRules computations on the snapshots.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable

/**
 * Every stored property except localTransition is read-only, so after construction only a
 * localTransition assignment can change an instance.
 */
internal class BattleRankedDetails: Codable, MutableStruct {
    internal val rulesVersion: String
    internal val rematchOfRecordName: String?
    internal val friendlyRematch: Boolean
    /**
     * Taunt IDs are stored per side; opponentTaunt reads the one that belongs to the role opposite
     * the caller.
     */
    internal val creatorTauntID: Int?
    internal val claimantTauntID: Int?
    internal val creatorMatch: BattleRankedMatchSnapshot
    /**
     * Unlike creatorMatch this can be null, so any lookup that lands on the claimant side can
     * return null even when the role is not null.
     */
    internal val claimantMatch: BattleRankedMatchSnapshot?
    internal val settlement: BattleRankedSettlement?
    // Each assignment is reported through the mutation hooks.
    internal var localTransition: BattleRankedLocalTransition? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Only rulesVersion, friendlyRematch and creatorMatch lack defaults. The localTransition
     * assignment below goes through its setter, so construction also calls willmutate and
     * didmutate.
     */
    constructor(
        rulesVersion: String,
        rematchOfRecordName: String? = null,
        friendlyRematch: Boolean,
        creatorTauntID: Int? = null,
        claimantTauntID: Int? = null,
        creatorMatch: BattleRankedMatchSnapshot,
        claimantMatch: BattleRankedMatchSnapshot? = null,
        settlement: BattleRankedSettlement? = null,
        localTransition: BattleRankedLocalTransition? = null
    ) {
        this.rulesVersion = rulesVersion
        this.rematchOfRecordName = rematchOfRecordName
        this.friendlyRematch = friendlyRematch
        this.creatorTauntID = creatorTauntID
        this.claimantTauntID = claimantTauntID
        this.creatorMatch = creatorMatch
        this.claimantMatch = claimantMatch
        this.settlement = settlement
        this.localTransition = localTransition
    }

    /**
     * Derived only from friendlyRematch: true gives rematch and false gives ranked, and this kind
     * is what localStake passes to the stake rules.
     */
    internal val matchKind: BattleRankedMatchKind
        get() = if (friendlyRematch) BattleRankedMatchKind.rematch else BattleRankedMatchKind.ranked

    /**
     * The creator always gets a snapshot back, while the claimant gets claimantMatch and that may
     * be null.
     */
    internal fun localMatch(role: RandomBattleCloudKitRole?): BattleRankedMatchSnapshot? {
        when (role) {
            RandomBattleCloudKitRole.creator -> return creatorMatch
            RandomBattleCloudKitRole.claimant -> return claimantMatch
            null -> return null
        }
    }

    /**
     * Returns null whenever no settlement exists, whatever the role; otherwise it returns that
     * role's half of the settlement.
     */
    internal fun localSettlement(role: RandomBattleCloudKitRole?): BattleRankedParticipantSettlement? {
        settlement ?: return null
        when (role) {
            RandomBattleCloudKitRole.creator -> return settlement.creator
            RandomBattleCloudKitRole.claimant -> return settlement.claimant
            null -> return null
        }
    }

    /**
     * The rule-based transition is always computed first from the settlement's medalsBefore and
     * medalDelta and the snapshot's rankID. The settlement parameter here shadows the property of
     * the same name.
     */
    internal fun localRankTransition(match: BattleRankedMatchSnapshot, settlement: BattleRankedParticipantSettlement): BattleRankTransition {
        val computed = BattleRankedRules.transition(before = settlement.medalsBefore, medalDelta = settlement.medalDelta, currentRankID = match.rankID)
        // In a ranked match a stored localTransition wins if validatedTransition returns non-null
        // for this settlement. In a friendly rematch the stored value is ignored and the computed
        // one is returned.
        if (!(friendlyRematch)) {
            localTransition?.validatedTransition(settlement)?.let { local ->
                return local
            }
        }
        return computed
    }

    /**
     * Settled stakes take priority. For example, with a settlement present the claimant gets
     * settlement.claimant's winStake and lossStake, and BattleRankedRules is never consulted.
     */
    internal fun localStake(role: RandomBattleCloudKitRole?): BattleMedalStake? {
        localSettlement(role)?.let { localSettlement ->
            return BattleMedalStake(win = localSettlement.winStake, loss = localSettlement.lossStake)
        }

        // Without a settlement both snapshots are needed. A creator whose claimantMatch is still
        // null gets null here, because opponentMatch returns nothing.
        val local = localMatch(role) ?: return null
        val opponent = opponentMatch(role) ?: return null
        // The caller's own snapshot fills the creator arguments and the other side's fills the
        // opponent arguments, whichever role the caller holds.
        return BattleRankedRules.medalStake(
            creatorMedals = local.medals,
            creatorRankID = local.rankID,
            opponentMedals = opponent.medals,
            opponentRankID = opponent.rankID,
            kind = matchKind
        )
    }

    /**
     * This is the mirror of localMatch: a creator asking for its opponent gets claimantMatch,
     * which may be null.
     */
    internal fun opponentMatch(role: RandomBattleCloudKitRole?): BattleRankedMatchSnapshot? {
        when (role) {
            RandomBattleCloudKitRole.creator -> return claimantMatch
            RandomBattleCloudKitRole.claimant -> return creatorMatch
            null -> return null
        }
    }

    /**
     * The elvis return below covers both a null role and a side that has no taunt ID recorded.
     */
    internal fun opponentTaunt(role: RandomBattleCloudKitRole?): BattleTaunt? {
        val tauntID = when (role) {
            RandomBattleCloudKitRole.creator -> claimantTauntID
            RandomBattleCloudKitRole.claimant -> creatorTauntID
            null -> null
        } ?: return null
        return BattleTaunt(tauntID)
    }

    /**
     * These are bookkeeping fields required by MutableStruct; equals ignores them.
     */
    override var smutatingcount: Int = 0
    override var supdate: ((Any) -> Unit)? = null
    /**
     * Builds a new instance from the current values of all nine properties, so a localTransition
     * set earlier carries over to the copy.
     */
    override fun scopy(): skip.lib.MutableStruct = BattleRankedDetails(rulesVersion = rulesVersion, rematchOfRecordName = rematchOfRecordName, friendlyRematch = friendlyRematch, creatorTauntID = creatorTauntID, claimantTauntID = claimantTauntID, creatorMatch = creatorMatch, claimantMatch = claimantMatch, settlement = settlement, localTransition = localTransition)

    /**
     * Two instances are equal only when all nine stored properties match, localTransition
     * included.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleRankedDetails) return false
        return rulesVersion == other.rulesVersion &&
            rematchOfRecordName == other.rematchOfRecordName &&
            friendlyRematch == other.friendlyRematch &&
            creatorTauntID == other.creatorTauntID &&
            claimantTauntID == other.claimantTauntID &&
            creatorMatch == other.creatorMatch &&
            claimantMatch == other.claimantMatch &&
            settlement == other.settlement &&
            localTransition == other.localTransition
    }

    /**
     * The raw values equal the case names and serve as the serialized key names, so changing one
     * changes the stored format.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): skip.lib.CodingKey, RawRepresentable<String> {
        rulesVersion("rulesVersion"),
        rematchOfRecordName("rematchOfRecordName"),
        friendlyRematch("friendlyRematch"),
        creatorTauntID("creatorTauntID"),
        claimantTauntID("claimantTauntID"),
        creatorMatch("creatorMatch"),
        claimantMatch("claimantMatch"),
        settlement("settlement"),
        localTransition("localTransition");

        override val debugDescription: String
            get() = super.debugDescription
        override val description: String
            get() = super.description
        override val intValue: Int?
            get() = super.intValue
        override val stringValue: String
            get() = super.stringValue

        companion object {
            /**
             * Maps a key string back to its case and returns null for any string not listed.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "rulesVersion" -> return CodingKeys.rulesVersion
                    "rematchOfRecordName" -> return CodingKeys.rematchOfRecordName
                    "friendlyRematch" -> return CodingKeys.friendlyRematch
                    "creatorTauntID" -> return CodingKeys.creatorTauntID
                    "claimantTauntID" -> return CodingKeys.claimantTauntID
                    "creatorMatch" -> return CodingKeys.creatorMatch
                    "claimantMatch" -> return CodingKeys.claimantMatch
                    "settlement" -> return CodingKeys.settlement
                    "localTransition" -> return CodingKeys.localTransition
                    else -> return null
                }
            }
        }
    }

    /**
     * The three required properties are always written. The six optional ones go through
     * encodeIfPresent, which leaves their keys out when the value is null.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(rulesVersion, forKey = CodingKeys.rulesVersion)
        container.encodeIfPresent(rematchOfRecordName, forKey = CodingKeys.rematchOfRecordName)
        container.encode(friendlyRematch, forKey = CodingKeys.friendlyRematch)
        container.encodeIfPresent(creatorTauntID, forKey = CodingKeys.creatorTauntID)
        container.encodeIfPresent(claimantTauntID, forKey = CodingKeys.claimantTauntID)
        container.encode(creatorMatch, forKey = CodingKeys.creatorMatch)
        container.encodeIfPresent(claimantMatch, forKey = CodingKeys.claimantMatch)
        container.encodeIfPresent(settlement, forKey = CodingKeys.settlement)
        container.encodeIfPresent(localTransition, forKey = CodingKeys.localTransition)
    }

    /**
     * Decoding fails if rulesVersion, friendlyRematch or creatorMatch is missing. Absent optional
     * keys decode as null, and the localTransition assignment still runs the mutation hooks.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.rulesVersion = container.decode(String::class, forKey = CodingKeys.rulesVersion)
        this.rematchOfRecordName = container.decodeIfPresent(String::class, forKey = CodingKeys.rematchOfRecordName)
        this.friendlyRematch = container.decode(Boolean::class, forKey = CodingKeys.friendlyRematch)
        this.creatorTauntID = container.decodeIfPresent(Int::class, forKey = CodingKeys.creatorTauntID)
        this.claimantTauntID = container.decodeIfPresent(Int::class, forKey = CodingKeys.claimantTauntID)
        this.creatorMatch = container.decode(BattleRankedMatchSnapshot::class, forKey = CodingKeys.creatorMatch)
        this.claimantMatch = container.decodeIfPresent(BattleRankedMatchSnapshot::class, forKey = CodingKeys.claimantMatch)
        this.settlement = container.decodeIfPresent(BattleRankedSettlement::class, forKey = CodingKeys.settlement)
        this.localTransition = container.decodeIfPresent(BattleRankedLocalTransition::class, forKey = CodingKeys.localTransition)
    }

    companion object: DecodableCompanion<BattleRankedDetails> {
        /**
         * Decodable entry point; it delegates to the decoding constructor.
         */
        override fun init(from: Decoder): BattleRankedDetails = BattleRankedDetails(from = from)

        /**
         * Private helper so code here can write CodingKeys(rawValue = ...) and get a nullable key,
         * the same as calling CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
