/*
 * Describes one queued battle request (an opening or response submission, a reward or mystery-box
 * claim, a release or a taunt) together with its retry bookkeeping, as a Skip MutableStruct that
 * round-trips through Codable. Companion factories build each request kind in the pending state
 * with zero attempts, and deterministicID derives a stable operation ID from kind, slot, player
 * and a request key. Request fields are fixed at construction. identitySnapshot, state,
 * attemptCount and the attempt, lease, retry and error fields stay mutable, and each write to them
 * is bracketed by willmutate and didmutate. equals compares every stored field, while
 * hasSameRequest ignores identity, timing and progress so a stored operation can be matched to a
 * re-issued one.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.count
import skip.lib.sref

internal class CrossPlatformBattleOperation : Codable, Identifiable<String>, MutableStruct {

    /**
     * Hook and counter required by MutableStruct, used by willmutate and didmutate in the setters
     * below. Neither the constructor nor scopy sets them, so each new instance starts with no hook
     * and a count of zero.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    /**
     * Assigns all seventeen stored fields, and nullable extras default to null so callers name
     * only what a kind needs. The assignments to lastAttemptAt, leaseExpiresAt and retryNotBefore
     * run through their custom setters, which apply sref themselves. createdAt is read-only with
     * no setter, so it gets sref here.
     */
    constructor(operationID: String, accountPlayerID: String, saveSlot: Int, kind: CrossPlatformBattleOperationKind, identitySnapshot: CrossPlatformBattleIdentitySnapshot? = null, battleRecordName: String? = null, roundSnapshot: CrossPlatformBattleRoundSnapshot? = null, tauntID: Int? = null, rematchOfRecordName: String? = null, questID: String? = null, createdAt: Date, state: CrossPlatformBattleOperationState, attemptCount: Int, lastAttemptAt: Date? = null, leaseExpiresAt: Date? = null, retryNotBefore: Date? = null, lastErrorDescription: String? = null) {
        this.operationID = operationID
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.kind = kind
        this.identitySnapshot = identitySnapshot
        this.battleRecordName = battleRecordName
        this.roundSnapshot = roundSnapshot
        this.tauntID = tauntID
        this.rematchOfRecordName = rematchOfRecordName
        this.questID = questID
        this.createdAt = createdAt.sref()
        this.state = state
        this.attemptCount = attemptCount
        this.lastAttemptAt = lastAttemptAt
        this.leaseExpiresAt = leaseExpiresAt
        this.retryNotBefore = retryNotBefore
        this.lastErrorDescription = lastErrorDescription
    }

    /**
     * Wire names for each field, and every raw value equals its case name. Renaming a case without
     * keeping its string changes the key that encode writes and decode looks for.
     */
    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        operationID("operationID"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        kind("kind"),
        identitySnapshot("identitySnapshot"),
        battleRecordName("battleRecordName"),
        roundSnapshot("roundSnapshot"),
        tauntID("tauntID"),
        rematchOfRecordName("rematchOfRecordName"),
        questID("questID"),
        createdAt("createdAt"),
        state("state"),
        attemptCount("attemptCount"),
        lastAttemptAt("lastAttemptAt"),
        leaseExpiresAt("leaseExpiresAt"),
        retryNotBefore("retryNotBefore"),
        lastErrorDescription("lastErrorDescription");

        companion object {
            /**
             * Maps a raw key string back to its case and returns null for any string not listed.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "operationID" -> CodingKeys.operationID
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    "kind" -> CodingKeys.kind
                    "identitySnapshot" -> CodingKeys.identitySnapshot
                    "battleRecordName" -> CodingKeys.battleRecordName
                    "roundSnapshot" -> CodingKeys.roundSnapshot
                    "tauntID" -> CodingKeys.tauntID
                    "rematchOfRecordName" -> CodingKeys.rematchOfRecordName
                    "questID" -> CodingKeys.questID
                    "createdAt" -> CodingKeys.createdAt
                    "state" -> CodingKeys.state
                    "attemptCount" -> CodingKeys.attemptCount
                    "lastAttemptAt" -> CodingKeys.lastAttemptAt
                    "leaseExpiresAt" -> CodingKeys.leaseExpiresAt
                    "retryNotBefore" -> CodingKeys.retryNotBefore
                    "lastErrorDescription" -> CodingKeys.lastErrorDescription
                    else -> null
                }
            }
        }
    }

    /**
     * Decoding throws if operationID, accountPlayerID, saveSlot, kind, createdAt, state or
     * attemptCount is absent. The other ten fields use decodeIfPresent and become null when their
     * key is missing.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.operationID = container.decode(String::class, forKey = CodingKeys.operationID)
        this.accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        this.saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
        this.kind = container.decode(CrossPlatformBattleOperationKind::class, forKey = CodingKeys.kind)
        this.identitySnapshot = container.decodeIfPresent(CrossPlatformBattleIdentitySnapshot::class, forKey = CodingKeys.identitySnapshot)
        this.battleRecordName = container.decodeIfPresent(String::class, forKey = CodingKeys.battleRecordName)
        this.roundSnapshot = container.decodeIfPresent(CrossPlatformBattleRoundSnapshot::class, forKey = CodingKeys.roundSnapshot)
        this.tauntID = container.decodeIfPresent(Int::class, forKey = CodingKeys.tauntID)
        this.rematchOfRecordName = container.decodeIfPresent(String::class, forKey = CodingKeys.rematchOfRecordName)
        this.questID = container.decodeIfPresent(String::class, forKey = CodingKeys.questID)
        this.createdAt = container.decode(Date::class, forKey = CodingKeys.createdAt)
        this.state = container.decode(CrossPlatformBattleOperationState::class, forKey = CodingKeys.state)
        this.attemptCount = container.decode(Int::class, forKey = CodingKeys.attemptCount)
        this.lastAttemptAt = container.decodeIfPresent(Date::class, forKey = CodingKeys.lastAttemptAt)
        this.leaseExpiresAt = container.decodeIfPresent(Date::class, forKey = CodingKeys.leaseExpiresAt)
        this.retryNotBefore = container.decodeIfPresent(Date::class, forKey = CodingKeys.retryNotBefore)
        this.lastErrorDescription = container.decodeIfPresent(String::class, forKey = CodingKeys.lastErrorDescription)
    }

    /**
     * Mirrors the decoder key for key. Required fields are always written, and optional ones go
     * through encodeIfPresent, so a null leaves its key out and the decoder reads it back as null.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(operationID, forKey = CodingKeys.operationID)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(kind, forKey = CodingKeys.kind)
        container.encodeIfPresent(identitySnapshot, forKey = CodingKeys.identitySnapshot)
        container.encodeIfPresent(battleRecordName, forKey = CodingKeys.battleRecordName)
        container.encodeIfPresent(roundSnapshot, forKey = CodingKeys.roundSnapshot)
        container.encodeIfPresent(tauntID, forKey = CodingKeys.tauntID)
        container.encodeIfPresent(rematchOfRecordName, forKey = CodingKeys.rematchOfRecordName)
        container.encodeIfPresent(questID, forKey = CodingKeys.questID)
        container.encode(createdAt, forKey = CodingKeys.createdAt)
        container.encode(state, forKey = CodingKeys.state)
        container.encode(attemptCount, forKey = CodingKeys.attemptCount)
        container.encodeIfPresent(lastAttemptAt, forKey = CodingKeys.lastAttemptAt)
        container.encodeIfPresent(leaseExpiresAt, forKey = CodingKeys.leaseExpiresAt)
        container.encodeIfPresent(retryNotBefore, forKey = CodingKeys.retryNotBefore)
        container.encodeIfPresent(lastErrorDescription, forKey = CodingKeys.lastErrorDescription)
    }

    /**
     * Value equality over all seventeen stored fields, including state, attemptCount and the retry
     * dates, so the same request at two retry stages compares unequal. Use hasSameRequest to
     * compare only the request.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CrossPlatformBattleOperation) return false
        return this.operationID == other.operationID && this.accountPlayerID == other.accountPlayerID && this.saveSlot == other.saveSlot && this.kind == other.kind && this.identitySnapshot == other.identitySnapshot && this.battleRecordName == other.battleRecordName && this.roundSnapshot == other.roundSnapshot && this.tauntID == other.tauntID && this.rematchOfRecordName == other.rematchOfRecordName && this.questID == other.questID && this.createdAt == other.createdAt && this.state == other.state && this.attemptCount == other.attemptCount && this.lastAttemptAt == other.lastAttemptAt && this.leaseExpiresAt == other.leaseExpiresAt && this.retryNotBefore == other.retryNotBefore && this.lastErrorDescription == other.lastErrorDescription
    }

    /**
     * Identity for Identifiable is the operation ID alone, so two instances that differ only in
     * progress share an id.
     */
    override val id: String
        get() = operationID

    /**
     * Stable key of the operation; deterministicID in the companion is one way to build it.
     */
    internal val operationID: String

    internal val accountPlayerID: String

    /**
     * Together with accountPlayerID, this forms participant.
     */
    internal val saveSlot: Int

    internal val kind: CrossPlatformBattleOperationKind

    /**
     * Mutable, so the name and photo can be swapped after creation. It is not part of
     * hasSameRequest.
     */
    internal var identitySnapshot: CrossPlatformBattleIdentitySnapshot?
        get() = field
        set(newValue) {
            // Each mutable field below wraps its write in this same willmutate and didmutate
            // bracket.
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Target record for responses, claims, releases and taunts; the opening factories leave it
     * null.
     */
    internal val battleRecordName: String?

    internal val roundSnapshot: CrossPlatformBattleRoundSnapshot?

    internal val tauntID: Int?

    internal val rematchOfRecordName: String?

    internal val questID: String?

    internal val createdAt: Date

    /**
     * Progress state, which every factory here starts at pending.
     */
    internal var state: CrossPlatformBattleOperationState
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Number of tries so far. Factories start it at zero, and nothing in this type increments it.
     */
    internal var attemptCount: Int = 0
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Time of the latest attempt, also written by applyStartedAt.
     */
    internal var lastAttemptAt: Date?
        get() {
            // The getter hands the value to sref with a lambda from CrossPlatformBattleDateLambda
            // built with index 0 and this instance. The next two date fields use indexes 1 and 2.
            return field.sref({ CrossPlatformBattleDateLambda(0, this).invoke(it) })
        }
        set(newValue) {
            // The incoming date goes through sref before the mutation bracket, the same as in the
            // other two date setters.
            @Suppress("NAME_SHADOWING")
            val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Lease deadline, written by applyUpdatedAt.
     */
    internal var leaseExpiresAt: Date?
        get() {
            return field.sref({ CrossPlatformBattleDateLambda(1, this).invoke(it) })
        }
        set(newValue) {
            @Suppress("NAME_SHADOWING")
            val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Earliest time for a next try, written by applyFinishedAt.
     */
    internal var retryNotBefore: Date?
        get() {
            return field.sref({ CrossPlatformBattleDateLambda(2, this).invoke(it) })
        }
        set(newValue) {
            @Suppress("NAME_SHADOWING")
            val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Text of the last failure; it stays null until a caller sets it.
     */
    internal var lastErrorDescription: String? = null
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Built fresh on each read from accountPlayerID and saveSlot, so it always matches them and
     * holds no state of its own.
     */
    internal val participant: CrossPlatformBattleParticipantIdentity
        get() = CrossPlatformBattleParticipantIdentity(accountPlayerID, saveSlot)

    /**
     * Copy for MutableStruct, built through the main constructor. The date fields pass through
     * sref again, and the copy gets its own null supdate and a zero smutatingcount.
     */
    override fun scopy(): MutableStruct = CrossPlatformBattleOperation(operationID = operationID, accountPlayerID = accountPlayerID, saveSlot = saveSlot, kind = kind, identitySnapshot = identitySnapshot, battleRecordName = battleRecordName, roundSnapshot = roundSnapshot, tauntID = tauntID, rematchOfRecordName = rematchOfRecordName, questID = questID, createdAt = createdAt, state = state, attemptCount = attemptCount, lastAttemptAt = lastAttemptAt, leaseExpiresAt = leaseExpiresAt, retryNotBefore = retryNotBefore, lastErrorDescription = lastErrorDescription)

    /**
     * Compares only what defines the request: ID, player, slot, kind, record name, round snapshot,
     * taunt, rematch target and quest. It ignores the identity snapshot, createdAt, state,
     * attemptCount, the three dates and the error text, so a copy with more attempts or a new
     * display name still matches.
     */
    internal fun hasSameRequest(as_: CrossPlatformBattleOperation): Boolean = this.operationID == as_.operationID && this.accountPlayerID == as_.accountPlayerID && this.saveSlot == as_.saveSlot && this.kind == as_.kind && this.battleRecordName == as_.battleRecordName && this.roundSnapshot == as_.roundSnapshot && this.tauntID == as_.tauntID && this.rematchOfRecordName == as_.rematchOfRecordName && this.questID == as_.questID

    /**
     * Acts as the DecodableCompanion through init(from:) and also holds the factories and helpers.
     */
    companion object: DecodableCompanion<CrossPlatformBattleOperation> {
        /**
         * Sets lastAttemptAt through its setter, so the mutation bracket runs. It always returns
         * Unit and never null, despite the nullable return type.
         */
        @JvmStatic @JvmName("applyStartedAt")
        internal fun applyStartedAt(operation: CrossPlatformBattleOperation, date: Date?): Unit? {
            operation.lastAttemptAt = date
            return Unit
        }

        /**
         * Writes date into leaseExpiresAt, and passing null clears it. Like its siblings, it
         * returns Unit.
         */
        @JvmStatic @JvmName("applyUpdatedAt")
        internal fun applyUpdatedAt(operation: CrossPlatformBattleOperation, date: Date?): Unit? {
            operation.leaseExpiresAt = date
            return Unit
        }

        /**
         * Writes date into retryNotBefore, and passing null clears it.
         */
        @JvmStatic @JvmName("applyFinishedAt")
        internal fun applyFinishedAt(operation: CrossPlatformBattleOperation, date: Date?): Unit? {
            operation.retryNotBefore = date
            return Unit
        }

        /**
         * Joins a version tag, the kind raw value and the slot with bars, then length-prefixes the
         * player ID and request key so the split stays unambiguous even if they contain a bar.
         * Example: player "p1", slot 2, key "abc" and a kind with raw value r give
         * "battle-op-v1|r|2|2:p1|3:abc". Equal inputs always give the same ID.
         */
        internal fun deterministicID(kind: CrossPlatformBattleOperationKind, accountPlayerID: String, saveSlot: Int, requestKey: String): String = "battle-op-v1|${kind.rawValue}|$saveSlot|${accountPlayerID.count}:$accountPlayerID|${requestKey.count}:$requestKey"

        /**
         * Opening submission with no battle record yet. It builds the identity snapshot from the
         * player ID, displayName and photo, and wraps the round result and optional replay
         * reference in a round snapshot. Like every factory here, it starts pending with zero
         * attempts and no timing or error fields.
         */
        internal fun openingSubmission(operationID: String, accountPlayerID: String, saveSlot: Int, result: OdysseyRoundResult, replayReference: MatchReplayRemoteReference? = null, displayName: String = CrossPlatformBattleIdentitySnapshot.legacyDisplayName, photoPNGData: skip.foundation.Data? = null, createdAt: Date = Date()): CrossPlatformBattleOperation = CrossPlatformBattleOperation(operationID = operationID, accountPlayerID = accountPlayerID, saveSlot = saveSlot, kind = CrossPlatformBattleOperationKind.submitOpening, identitySnapshot = CrossPlatformBattleIdentitySnapshot(accountPlayerID = accountPlayerID, displayName = displayName, photoPNGData = photoPNGData), roundSnapshot = CrossPlatformBattleRoundSnapshot(result = result, replayReference = replayReference), createdAt = createdAt, state = CrossPlatformBattleOperationState.pending, attemptCount = 0)

        /**
         * Same as an opening but answering an existing record, so battleRecordName is required.
         */
        internal fun responseSubmission(operationID: String, accountPlayerID: String, saveSlot: Int, battleRecordName: String, result: OdysseyRoundResult, replayReference: MatchReplayRemoteReference? = null, displayName: String = CrossPlatformBattleIdentitySnapshot.legacyDisplayName, photoPNGData: skip.foundation.Data? = null, createdAt: Date = Date()): CrossPlatformBattleOperation = CrossPlatformBattleOperation(operationID = operationID, accountPlayerID = accountPlayerID, saveSlot = saveSlot, kind = CrossPlatformBattleOperationKind.submitResponse, identitySnapshot = CrossPlatformBattleIdentitySnapshot(accountPlayerID = accountPlayerID, displayName = displayName, photoPNGData = photoPNGData), battleRecordName = battleRecordName, roundSnapshot = CrossPlatformBattleRoundSnapshot(result = result, replayReference = replayReference), createdAt = createdAt, state = CrossPlatformBattleOperationState.pending, attemptCount = 0)

        /**
         * Ranked opening: a null taunt gives a null tauntID, and rematchOfRecordName is stored as
         * given.
         */
        internal fun rankedOpeningSubmission(operationID: String, accountPlayerID: String, saveSlot: Int, result: OdysseyRoundResult, replayReference: MatchReplayRemoteReference? = null, taunt: BattleTaunt?, rematchOfRecordName: String?, displayName: String = CrossPlatformBattleIdentitySnapshot.legacyDisplayName, photoPNGData: skip.foundation.Data? = null, createdAt: Date = Date()): CrossPlatformBattleOperation = CrossPlatformBattleOperation(operationID = operationID, accountPlayerID = accountPlayerID, saveSlot = saveSlot, kind = CrossPlatformBattleOperationKind.submitRankedOpening, identitySnapshot = CrossPlatformBattleIdentitySnapshot(accountPlayerID = accountPlayerID, displayName = displayName, photoPNGData = photoPNGData), roundSnapshot = CrossPlatformBattleRoundSnapshot(result = result, replayReference = replayReference), tauntID = taunt?.rawValue, rematchOfRecordName = rematchOfRecordName, createdAt = createdAt, state = CrossPlatformBattleOperationState.pending, attemptCount = 0)

        /**
         * Ranked answer to an existing record. The taunt is handled as in the ranked opening, and
         * no rematch link is set.
         */
        internal fun rankedResponseSubmission(operationID: String, accountPlayerID: String, saveSlot: Int, battleRecordName: String, result: OdysseyRoundResult, replayReference: MatchReplayRemoteReference? = null, taunt: BattleTaunt?, displayName: String = CrossPlatformBattleIdentitySnapshot.legacyDisplayName, photoPNGData: Data? = null, createdAt: Date = Date()): CrossPlatformBattleOperation = CrossPlatformBattleOperation(operationID = operationID, accountPlayerID = accountPlayerID, saveSlot = saveSlot, kind = CrossPlatformBattleOperationKind.submitRankedResponse, identitySnapshot = CrossPlatformBattleIdentitySnapshot(accountPlayerID = accountPlayerID, displayName = displayName, photoPNGData = photoPNGData), battleRecordName = battleRecordName, roundSnapshot = CrossPlatformBattleRoundSnapshot(result = result, replayReference = replayReference), tauntID = taunt?.rawValue, createdAt = createdAt, state = CrossPlatformBattleOperationState.pending, attemptCount = 0)

        /**
         * Carries a record name and identity but no round snapshot, taunt or quest.
         */
        internal fun rewardClaim(operationID: String, accountPlayerID: String, saveSlot: Int, battleRecordName: String, displayName: String = CrossPlatformBattleIdentitySnapshot.legacyDisplayName, photoPNGData: Data? = null, createdAt: Date = Date()): CrossPlatformBattleOperation = CrossPlatformBattleOperation(operationID = operationID, accountPlayerID = accountPlayerID, saveSlot = saveSlot, kind = CrossPlatformBattleOperationKind.claimReward, identitySnapshot = CrossPlatformBattleIdentitySnapshot(accountPlayerID = accountPlayerID, displayName = displayName, photoPNGData = photoPNGData), battleRecordName = battleRecordName, createdAt = createdAt, state = CrossPlatformBattleOperationState.pending, attemptCount = 0)

        /**
         * Takes the same fields as rewardClaim; only kind differs.
         */
        internal fun rankedRewardClaim(operationID: String, accountPlayerID: String, saveSlot: Int, battleRecordName: String, displayName: String = CrossPlatformBattleIdentitySnapshot.legacyDisplayName, photoPNGData: Data? = null, createdAt: Date = Date()): CrossPlatformBattleOperation = CrossPlatformBattleOperation(operationID = operationID, accountPlayerID = accountPlayerID, saveSlot = saveSlot, kind = CrossPlatformBattleOperationKind.claimRankedReward, identitySnapshot = CrossPlatformBattleIdentitySnapshot(accountPlayerID = accountPlayerID, displayName = displayName, photoPNGData = photoPNGData), battleRecordName = battleRecordName, createdAt = createdAt, state = CrossPlatformBattleOperationState.pending, attemptCount = 0)

        /**
         * Adds questID to a ranked claim, so two claims on one record with different quests are
         * unequal under hasSameRequest.
         */
        internal fun rankedMysteryBoxClaim(operationID: String, accountPlayerID: String, saveSlot: Int, battleRecordName: String, questID: String, displayName: String = CrossPlatformBattleIdentitySnapshot.legacyDisplayName, photoPNGData: Data? = null, createdAt: Date = Date()): CrossPlatformBattleOperation = CrossPlatformBattleOperation(operationID = operationID, accountPlayerID = accountPlayerID, saveSlot = saveSlot, kind = CrossPlatformBattleOperationKind.claimRankedMysteryBox, identitySnapshot = CrossPlatformBattleIdentitySnapshot(accountPlayerID = accountPlayerID, displayName = displayName, photoPNGData = photoPNGData), battleRecordName = battleRecordName, questID = questID, createdAt = createdAt, state = CrossPlatformBattleOperationState.pending, attemptCount = 0)

        /**
         * Names only the record; its fields match rewardClaim apart from kind.
         */
        internal fun release(operationID: String, accountPlayerID: String, saveSlot: Int, battleRecordName: String, displayName: String = CrossPlatformBattleIdentitySnapshot.legacyDisplayName, photoPNGData: Data? = null, createdAt: Date = Date()): CrossPlatformBattleOperation = CrossPlatformBattleOperation(operationID = operationID, accountPlayerID = accountPlayerID, saveSlot = saveSlot, kind = CrossPlatformBattleOperationKind.release, identitySnapshot = CrossPlatformBattleIdentitySnapshot(accountPlayerID = accountPlayerID, displayName = displayName, photoPNGData = photoPNGData), battleRecordName = battleRecordName, createdAt = createdAt, state = CrossPlatformBattleOperationState.pending, attemptCount = 0)

        /**
         * Unlike the ranked submissions, the taunt is required here, so tauntID is never null for
         * this kind.
         */
        internal fun rankedTaunt(operationID: String, accountPlayerID: String, saveSlot: Int, battleRecordName: String, taunt: BattleTaunt, displayName: String = CrossPlatformBattleIdentitySnapshot.legacyDisplayName, photoPNGData: Data? = null, createdAt: Date = Date()): CrossPlatformBattleOperation = CrossPlatformBattleOperation(operationID = operationID, accountPlayerID = accountPlayerID, saveSlot = saveSlot, kind = CrossPlatformBattleOperationKind.sendRankedTaunt, identitySnapshot = CrossPlatformBattleIdentitySnapshot(accountPlayerID = accountPlayerID, displayName = displayName, photoPNGData = photoPNGData), battleRecordName = battleRecordName, tauntID = taunt.rawValue, createdAt = createdAt, state = CrossPlatformBattleOperationState.pending, attemptCount = 0)

        /**
         * Decoding entry for DecodableCompanion. It delegates to the Decoder constructor, which
         * throws on missing required keys.
         */
        override fun init(from: Decoder): CrossPlatformBattleOperation = CrossPlatformBattleOperation(from = from)

        /**
         * Private helper that lets CodingKeys(rawValue = ...) be called like a constructor;
         * unknown strings give null.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
