/*
 * Holds a checkpoint record decoded from a keyed container and turns it into a
 * TournamentAttemptRemoteRecord. Data comes in through the decoding constructor, sits in optional
 * properties, and is checked field by field in payload(). payload() then converts millisecond
 * numbers to Date values and whole-number Doubles to Int or Long, and builds the record, which
 * must finally pass hasValidContract. Every property setter wraps its write in
 * willmutate/didmutate, and the fields getter hands out an sref copy that writes back through
 * assignFields. Both of these keep the MutableStruct value semantics.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Double
import skip.lib.Encoder
import skip.lib.Int
import skip.lib.Long
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.optionalflatMap
import skip.lib.optionalmap
import skip.lib.rounded
import skip.lib.sref

/**
 * Every property is optional, so a record with any keys missing still decodes; payload() is the
 * one place where a missing value becomes an error.
 */
internal class TournamentCheckpointWebRecord: Codable, MutableStruct {
    internal var recordName: String? = null
        set(newValue) {
            // The write sits between the MutableStruct hooks so that the mutation bookkeeping in
            // smutatingcount and supdate sees it; the other setters below follow the same pattern.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var recordType: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The getter returns an sref copy whose change callback is assignFields, so changing the
     * returned copy stores it back into this record through the setter.
     */
    internal var fields: TournamentCheckpointWebFields? = null
        get() = field.sref({ assignFields(this, it) })
        set(newValue) {
            // The incoming value is copied with sref before it is stored, so the caller's instance
            // and the stored one are not the same mutable object.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var created: TournamentCheckpointWebCreated? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var serverErrorCode: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var reason: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * All parameters default to null and are assigned through the setters, so each assignment also
     * runs the mutation hooks.
     */
    constructor(recordName: String? = null, recordType: String? = null, fields: TournamentCheckpointWebFields? = null, created: TournamentCheckpointWebCreated? = null, serverErrorCode: String? = null, reason: String? = null) {
        this.recordName = recordName
        this.recordType = recordType
        this.fields = fields
        this.created = created
        this.serverErrorCode = serverErrorCode
        this.reason = reason
    }

    /**
     * MutableStruct bookkeeping: supdate is the callback to notify and smutatingcount is the
     * counter the will/didmutate hooks use.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Builds a new record from the current values; fields goes through its getter, so the copy
     * gets its own sref copy of the fields object.
     */
    override fun scopy(): MutableStruct = TournamentCheckpointWebRecord(recordName, recordType, fields, created, serverErrorCode, reason)

    /**
     * Each key's raw value is exactly the property name, and this one enum is used by encode and
     * by the decoding constructor.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordName("recordName"),
        recordType("recordType"),
        fields("fields"),
        created("created"),
        serverErrorCode("serverErrorCode"),
        reason("reason");

        companion object {
            /**
             * Maps a raw key string to its case and returns null for any string not listed.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    "recordType" -> CodingKeys.recordType
                    "fields" -> CodingKeys.fields
                    "created" -> CodingKeys.created
                    "serverErrorCode" -> CodingKeys.serverErrorCode
                    "reason" -> CodingKeys.reason
                    else -> null
                }
            }
        }
    }

    /**
     * encodeIfPresent leaves out null properties instead of writing a null, so a missing key
     * decodes back to null through decodeIfPresent.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encodeIfPresent(recordName, forKey = CodingKeys.recordName)
        container.encodeIfPresent(recordType, forKey = CodingKeys.recordType)
        container.encodeIfPresent(fields, forKey = CodingKeys.fields)
        container.encodeIfPresent(created, forKey = CodingKeys.created)
        container.encodeIfPresent(serverErrorCode, forKey = CodingKeys.serverErrorCode)
        container.encodeIfPresent(reason, forKey = CodingKeys.reason)
    }

    /**
     * decodeIfPresent gives null when a key is absent, but a key that is present with the wrong
     * type still makes the decoder throw.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.recordName = container.decodeIfPresent(String::class, forKey = CodingKeys.recordName)
        this.recordType = container.decodeIfPresent(String::class, forKey = CodingKeys.recordType)
        this.fields = container.decodeIfPresent(TournamentCheckpointWebFields::class, forKey = CodingKeys.fields)
        this.created = container.decodeIfPresent(TournamentCheckpointWebCreated::class, forKey = CodingKeys.created)
        this.serverErrorCode = container.decodeIfPresent(String::class, forKey = CodingKeys.serverErrorCode)
        this.reason = container.decodeIfPresent(String::class, forKey = CodingKeys.reason)
    }

    // Validates the decoded web fields and converts them into a remote attempt record.
    @Throws(TournamentLeaderboardServiceError::class)
    internal fun payload(): TournamentAttemptRemoteRecord {
        // One bound, converted to Double, is shared by sequence, score, lines, powerups and
        // elapsed time, because every numeric field arrives as a Double.
        val maximumSequence = Double(TournamentAttemptProgress.maximumCounterValue)
        // Upper bound in milliseconds for the three instant fields: started, captured and replay
        // expiry.
        val maximumInstantMilliseconds = TournamentAttemptRemoteRecord.maximumDateMilliseconds
        val recordName = this.recordName
        if (recordName == null) {
            // The general failures all build their message the same way: reason first, then
            // serverErrorCode, then the fixed text, so any explanation the record carries is
            // surfaced first.
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val fields = this.fields.sref()
        if (fields == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val schemaValue = fields.schemaVersion?.value
        // The schema must equal the current or the legacy version exactly; which one it matches
        // decides the save-slot rule further down.
        if (schemaValue == null || !(schemaValue == Double(TournamentAttemptRemoteRecord.schemaVersion) || schemaValue == Double(TournamentAttemptRemoteRecord.legacySchemaVersion))) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val kindValue = fields.kind?.value
        if (kindValue == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        // An unknown kind string yields null here and is rejected like a missing one; the
        // provider, score-method and scoring-method parsing below work the same way.
        val kind = TournamentAttemptRemoteRecordKind(kindValue)
        if (kind == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val attemptID = fields.attemptID?.value
        if (attemptID == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val occurrenceID = fields.occurrenceID?.value
        if (occurrenceID == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val playerID = fields.playerID?.value
        if (playerID == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val playerDisplayName = fields.playerDisplayName?.value
        if (playerDisplayName == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val providerValue = fields.identityProvider?.value
        if (providerValue == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val provider = TournamentIdentityProvider(providerValue)
        if (provider == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        // Merges provider, player ID, display name and the optional avatar bytes into one profile;
        // when no avatar is present, null is passed. A null result from normalizedProfile rejects
        // the record.
        val playerProfile = TournamentCheckpointCloudKitStore.normalizedProfile(
            provider,
            playerID,
            playerDisplayName,
            fields.avatarPNGData.optionalflatMap { Data(it.value) }
        )
        if (playerProfile == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val modifiersValue = fields.modifiersVersion?.value
        // The version must be a whole number from 1 to maximumModifiersVersion. The rounded()
        // comparison rejects fractions: 2.5 rounds to 3.0, which differs from 2.5, so the record
        // throws.
        if (modifiersValue == null || modifiersValue < 1.0 || modifiersValue > Double(TournamentAttemptRemoteRecord.maximumModifiersVersion) || modifiersValue.rounded() != modifiersValue) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val methodValue = fields.attemptScoreMethod?.value
        if (methodValue == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val attemptScoreMethod = TournamentAttemptScoreMethod(methodValue)
        if (attemptScoreMethod == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val scoringMethodValue = fields.scoringMethod?.value
        if (scoringMethodValue == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val scoringMethod = TournamentScoringMethod(scoringMethodValue)
        if (scoringMethod == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val maxAttemptsValue = fields.maxAttempts?.value
        // Same whole-number rule, with the range 1 to maximumFiniteAttempts; the accepted value
        // becomes the bound for attemptSlot.
        if (maxAttemptsValue == null || maxAttemptsValue < 1.0 || maxAttemptsValue > Double(TournamentAttemptRemoteRecord.maximumFiniteAttempts) || maxAttemptsValue.rounded() != maxAttemptsValue) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val attemptSlotValue = fields.attemptSlot?.value
        // The slot is checked against this record's own maxAttempts: with maxAttempts 3, the slots
        // 1, 2 and 3 pass and 4 throws.
        if (attemptSlotValue == null || attemptSlotValue < 1.0 || attemptSlotValue > maxAttemptsValue || attemptSlotValue.rounded() != attemptSlotValue) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val buildVersion = fields.buildVersion?.value
        if (buildVersion == null) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val startedMilliseconds = fields.attemptStartedAt?.value
        // Only the range is checked here, not wholeness, so a fractional millisecond value is
        // accepted and keeps its fraction when divided by 1 000 below.
        if (startedMilliseconds == null || startedMilliseconds < 0.0 || startedMilliseconds > maximumInstantMilliseconds) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val sequenceValue = fields.sequence?.value
        // Sequence must be a whole number from 0 up to maximumCounterValue, so the Long conversion
        // later cannot truncate.
        if (sequenceValue == null || sequenceValue < 0.0 || sequenceValue > maximumSequence || sequenceValue.rounded() != sequenceValue) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val scoreValue = fields.score?.value
        // Score, lines, powerups and elapsed time all share the sequence rule: whole, non-negative
        // and at most maximumCounterValue.
        if (scoreValue == null || scoreValue < 0.0 || scoreValue > maximumSequence || scoreValue.rounded() != scoreValue) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val linesValue = fields.linesCleared?.value
        if (linesValue == null || linesValue < 0.0 || linesValue > maximumSequence || linesValue.rounded() != linesValue) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val powerupsValue = fields.powerupsActivated?.value
        if (powerupsValue == null || powerupsValue < 0.0 || powerupsValue > maximumSequence || powerupsValue.rounded() != powerupsValue) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val elapsedValue = fields.elapsedMilliseconds?.value
        if (elapsedValue == null || elapsedValue < 0.0 || elapsedValue > maximumSequence || elapsedValue.rounded() != elapsedValue) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val capturedMilliseconds = fields.capturedAt?.value
        // Same range-only check as the start instant.
        if (capturedMilliseconds == null || capturedMilliseconds < 0.0 || capturedMilliseconds > maximumInstantMilliseconds) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val sealedValue = fields.sealedFlag?.value
        // Only 0.0 and 1.0 are accepted; 1.0 later requires a seal reason.
        if (sealedValue == null || !(sealedValue == 0.0 || sealedValue == 1.0)) {
            throw TournamentLeaderboardServiceError.invalidRecord(reason ?: serverErrorCode ?: "missing checkpoint fields")
        }
        val saveSlot: Int
        // Current-schema records must carry a whole save slot from 1 to maximumSaveSlot. Legacy
        // records must carry none and get slot 1. These errors use fixed messages instead of the
        // reason chain.
        if (schemaValue == Double(TournamentAttemptRemoteRecord.schemaVersion)) {
            val value = fields.saveSlot?.value
            if (value == null || value < 1.0 || value > Double(TournamentParticipantIdentity.maximumSaveSlot) || value.rounded() != value) {
                throw TournamentLeaderboardServiceError.invalidRecord("missing checkpoint save slot")
            }
            saveSlot = Int(value)
        } else {
            if (fields.saveSlot != null) {
                throw TournamentLeaderboardServiceError.invalidRecord("legacy checkpoint unexpectedly contains a save slot")
            }
            saveSlot = 1
        }
        val sealReason: TournamentAttemptSealReason?
        if (sealedValue == 0.0) {
            sealReason = null
        } else {
            // On a sealed record, a missing reason and an unrecognised reason both throw with the
            // same message.
            val sealReasonValue = fields.sealReason?.value
            if (sealReasonValue == null) {
                throw TournamentLeaderboardServiceError.invalidRecord("sealed checkpoint has no reason")
            }
            sealReason = TournamentAttemptSealReason(sealReasonValue)
            if (sealReason == null) {
                throw TournamentLeaderboardServiceError.invalidRecord("sealed checkpoint has no reason")
            }
        }
        val replayExpiration: Date?
        val replayValue = fields.replayExpiresAt?.value
        // Replay expiry is optional; when present it must be a whole millisecond value within the
        // instant bound. It is divided by 1 000, so 1 500 ms becomes 1.5 seconds after the epoch.
        if (replayValue != null) {
            if (replayValue < 0.0 || replayValue > maximumInstantMilliseconds || replayValue.rounded() != replayValue) {
                throw TournamentLeaderboardServiceError.invalidRecord("invalid replay expiry")
            }
            replayExpiration = Date(timeIntervalSince1970 = replayValue / 1_000)
        } else {
            replayExpiration = null
        }
        val record = TournamentAttemptRemoteRecord(
            recordName,
            kind,
            attemptID,
            occurrenceID,
            playerProfile,
            Int(modifiersValue),
            attemptScoreMethod,
            scoringMethod,
            Int(maxAttemptsValue),
            saveSlot,
            Int(attemptSlotValue),
            buildVersion,
            Date(timeIntervalSince1970 = startedMilliseconds / 1_000),
            Long(sequenceValue),
            TournamentAttemptProgress(
                Long(scoreValue),
                Long(linesValue),
                Long(powerupsValue),
                (fields.usedPowerupIDs?.value ?: arrayOf()).compactMap { TournamentPowerup(it) },
                fields.finisherID?.value?.let { TournamentFinisher(it) },
                Long(elapsedValue)
            ),
            Date(timeIntervalSince1970 = capturedMilliseconds / 1_000),
            sealReason,
            replayExpiration,
            created.optionalmap { Date(timeIntervalSince1970 = it.timestamp / 1_000) },
            Int(schemaValue)
        )
        // The record constructor above drops unknown powerup IDs through compactMap, turns an
        // unknown finisher into null, and maps created to a Date only when present. The passing of
        // each single-field check does not ensure the whole record is consistent, so the built
        // record must still pass hasValidContract.
        if (!record.hasValidContract) {
            throw TournamentLeaderboardServiceError.invalidRecord("checkpoint contract mismatch")
        }
        // Returns an sref copy, so the caller does not share the built record instance.
        return record.sref()
    }

    /**
     * Implementing DecodableCompanion lets generic decoding code build this type through
     * init(from:) without naming the constructor.
     */
    companion object: DecodableCompanion<TournamentCheckpointWebRecord> {
        /**
         * This is the write-back callback the fields getter passes to sref; it assigns through the
         * owner's setter, so the mutation hooks run.
         */
        @JvmStatic @JvmName("assignFields")
        internal fun assignFields(owner: TournamentCheckpointWebRecord, value: TournamentCheckpointWebFields?): Unit? {
            owner.fields = value
            return Unit
        }

        /**
         * Delegates to the decoding constructor, which reads every key with decodeIfPresent.
         */
        override fun init(from: Decoder): TournamentCheckpointWebRecord = TournamentCheckpointWebRecord(from = from)

        /**
         * Private helper that lets CodingKeys(rawValue) be called like a failable initializer; it
         * returns null for unknown strings.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
