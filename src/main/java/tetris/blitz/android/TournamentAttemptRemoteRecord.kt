/*
 * Models one remote row of a tournament attempt: either a start row that claims a fixed attempt
 * slot, or a numbered checkpoint. It carries what is needed to write the row, read it back and
 * check it. The companion's start and checkpoint factories name rows with finiteSlotRecordName or
 * checkpointRecordName, and hasValidContract rebuilds those same names to reject rows whose name,
 * kind, ranges or schema disagree. Decoding and encoding handle both schema 3 and the legacy
 * schema 2, which has no saveSlot. Only serverCreatedAt can change after construction;
 * hasSameSubmittedPayload ignores it and tolerates 10 ms of date drift, while equals and hashCode
 * compare every field exactly.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.KeyedDecodingContainer
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.lowercased
import skip.lib.sref

/**
 * Every payload field is a val, so after construction only serverCreatedAt can change, through the
 * MutableStruct hooks; scopy yields a new instance carrying the same field values.
 */
internal class TournamentAttemptRemoteRecord : Codable, Identifiable<String>, MutableStruct {
    /**
     * A valid row holds either schemaVersion (3) or legacySchemaVersion (2). It decides whether
     * saveSlot is encoded and which fixed-slot name a start row must carry. It is stored under the
     * key "schemaVersion", not under the property name.
     */
    internal val recordSchemaVersion: Int

    /// Checkpoint names are deterministic:
    ///
    /// ```
    /// tournament-attempt-<lowercased-attemptID>-<sequence>
    /// ```
    ///
    /// Start rows use fixed slot names instead.
    internal val recordName: String
    /**
     * The identity is the record name alone, so two rows with the same name count as the same
     * element whatever their kind or content.
     */
    override val id: String
        get() = recordName
    /**
     * Selects the kind-specific rules in hasValidContract: a start row needs sequence 0 and a
     * fixed-slot name, and a checkpoint needs a positive sequence and a checkpoint name.
     */
    internal val kind: TournamentAttemptRemoteRecordKind
    /**
     * hasValidContract requires this to be non-empty and already lowercase, so it matches the
     * lowercased form that checkpointRecordName puts into the name.
     */
    internal val attemptID: String
    internal val occurrenceID: String
    internal val profile: TournamentPlayerProfile
    /**
     * Must lie within 1...maxAttempts. Because maxAttempts is capped at 100, the last number in a
     * valid start row's name is at most 100.
     */
    internal val attemptSlot: Int

    /// Immutable snapshot of the hosted tournament's modifiers.
    internal val modifiersVersion: Int
    internal val attemptScoreMethod: TournamentAttemptScoreMethod
    internal val scoringMethod: TournamentScoringMethod

    /// Also the finite deterministic-slot limit. Never trust this from a
    /// device beyond the inclusive range `1...maximumFiniteAttempts`.
    internal val maxAttempts: Int

    /// Ordinal of the local save that owns this row.
    /// Absent in schema-2 values and defaults to slot one there.
    internal val saveSlot: Int
    internal val buildVersion: String
    /**
     * Start rows set capturedAt from the same value, and validation lets the two differ by less
     * than 0.01 seconds. Both dates must pass isValidCloudKitDate.
     */
    internal val attemptStartedAt: Date

    /// Zero for start rows and positive for checkpoints.
    internal val sequence: Long
    /**
     * A start row must carry a default TournamentAttemptProgress(). On every row, score,
     * linesCleared, powerupsActivated and elapsedMilliseconds must each pass isValidCounter.
     */
    internal val progress: TournamentAttemptProgress
    internal val capturedAt: Date
    /**
     * A non-null value makes isSealed true. Start rows must leave it null, and only the completed
     * reason may come with a replay expiry.
     */
    internal val sealReason: TournamentAttemptSealReason?

    /// Present only for a completed tournament result.
    internal val replayExpiresAt: Date?

    /// Metadata supplied by the server. Not part of `hasSameSubmittedPayload`.
    private var serverCreatedAtValue: Date? = null
    /**
     * This is the one property that can change after construction; updateServerCreatedAt in the
     * companion assigns it. The setter brackets the write with willmutate and didmutate, the
     * MutableStruct hooks.
     */
    internal var serverCreatedAt: Date?
        get() = serverCreatedAtValue.sref(TournamentAttemptRecordCallback(this, 0) as (Date?) -> Unit)
        set(newValue) {
            val value = newValue.sref()
            willmutate()
            serverCreatedAtValue = value
            didmutate()
        }

    /**
     * The raw values are the stored field names. Each matches its case name except
     * recordSchemaVersion, which is stored as "schemaVersion". Changing a raw value changes the
     * stored format, so existing rows would no longer decode under the new key.
     */
    internal enum class CodingKeys(
        override val rawValue: String,
        @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null
    ) : CodingKey, RawRepresentable<String> {
        recordSchemaVersion("schemaVersion"),
        recordName("recordName"),
        kind("kind"),
        attemptID("attemptID"),
        occurrenceID("occurrenceID"),
        profile("profile"),
        modifiersVersion("modifiersVersion"),
        attemptScoreMethod("attemptScoreMethod"),
        scoringMethod("scoringMethod"),
        maxAttempts("maxAttempts"),
        saveSlot("saveSlot"),
        attemptSlot("attemptSlot"),
        buildVersion("buildVersion"),
        attemptStartedAt("attemptStartedAt"),
        sequence("sequence"),
        progress("progress"),
        capturedAt("capturedAt"),
        sealReason("sealReason"),
        replayExpiresAt("replayExpiresAt"),
        serverCreatedAt("serverCreatedAt");

        companion object {
            /**
             * Maps a raw key back to its case and returns null for any unknown key. A new case
             * needs an entry both here and in the enum list.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.recordSchemaVersion
                    "recordName" -> CodingKeys.recordName
                    "kind" -> CodingKeys.kind
                    "attemptID" -> CodingKeys.attemptID
                    "occurrenceID" -> CodingKeys.occurrenceID
                    "profile" -> CodingKeys.profile
                    "modifiersVersion" -> CodingKeys.modifiersVersion
                    "attemptScoreMethod" -> CodingKeys.attemptScoreMethod
                    "scoringMethod" -> CodingKeys.scoringMethod
                    "maxAttempts" -> CodingKeys.maxAttempts
                    "saveSlot" -> CodingKeys.saveSlot
                    "attemptSlot" -> CodingKeys.attemptSlot
                    "buildVersion" -> CodingKeys.buildVersion
                    "attemptStartedAt" -> CodingKeys.attemptStartedAt
                    "sequence" -> CodingKeys.sequence
                    "progress" -> CodingKeys.progress
                    "capturedAt" -> CodingKeys.capturedAt
                    "sealReason" -> CodingKeys.sealReason
                    "replayExpiresAt" -> CodingKeys.replayExpiresAt
                    "serverCreatedAt" -> CodingKeys.serverCreatedAt
                    else -> null
                }
            }
        }
    }

    /**
     * Stores its arguments as given and validates nothing; hasValidContract is the check. The
     * defaults give schema 3, save slot 1 and no replay expiry. serverCreatedAt is assigned
     * through its setter, so the mutation hooks also run during construction.
     */
    internal constructor(recordName: String, kind: TournamentAttemptRemoteRecordKind, attemptID: String, occurrenceID: String, profile: TournamentPlayerProfile, modifiersVersion: Int, attemptScoreMethod: TournamentAttemptScoreMethod, scoringMethod: TournamentScoringMethod, maxAttempts: Int, saveSlot: Int = 1, attemptSlot: Int, buildVersion: String, attemptStartedAt: Date, sequence: Long, progress: TournamentAttemptProgress, capturedAt: Date, sealReason: TournamentAttemptSealReason?, replayExpiresAt: Date? = null, serverCreatedAt: Date?, recordSchemaVersion: Int = Companion.schemaVersion) {
        this.recordSchemaVersion = recordSchemaVersion
        this.recordName = recordName
        this.kind = kind
        this.attemptID = attemptID
        this.occurrenceID = occurrenceID
        this.profile = profile
        this.modifiersVersion = modifiersVersion
        this.attemptScoreMethod = attemptScoreMethod
        this.scoringMethod = scoringMethod
        this.maxAttempts = maxAttempts
        this.saveSlot = saveSlot
        this.attemptSlot = attemptSlot
        this.buildVersion = buildVersion
        this.attemptStartedAt = attemptStartedAt.sref()
        this.sequence = sequence
        this.progress = progress.sref()
        this.capturedAt = capturedAt.sref()
        this.sealReason = sealReason
        this.replayExpiresAt = replayExpiresAt.sref()
        this.serverCreatedAt = serverCreatedAt
    }

    /**
     * Bookkeeping required by MutableStruct; no code in this file reads or writes it directly.
     */
    override var smutatingcount: Int = 0

    override var supdate: ((Any) -> Unit)? = null

    /// Decodes a row; a missing schema version is read as the legacy schema.
    internal constructor(from: Decoder) {
        // A required field that is absent makes decode fail. The optional fields (schema version,
        // saveSlot, sealReason, replayExpiresAt, serverCreatedAt) use decodeIfPresent. For
        // example, a row with neither schemaVersion nor saveSlot decodes as schema 2 with save
        // slot 1, which is exactly what hasValidContract demands of legacy rows.
        val container: KeyedDecodingContainer = from.container(keyedBy = CodingKeys::class)
        recordSchemaVersion = container.decodeIfPresent(type = Int::class, forKey = CodingKeys.recordSchemaVersion) ?: legacySchemaVersion
        recordName = container.decode(type = String::class, forKey = CodingKeys.recordName)
        kind = container.decode(type = TournamentAttemptRemoteRecordKind::class, forKey = CodingKeys.kind)
        attemptID = container.decode(type = String::class, forKey = CodingKeys.attemptID)
        occurrenceID = container.decode(type = String::class, forKey = CodingKeys.occurrenceID)
        profile = container.decode(type = TournamentPlayerProfile::class, forKey = CodingKeys.profile)
        modifiersVersion = container.decode(type = Int::class, forKey = CodingKeys.modifiersVersion)
        attemptScoreMethod = container.decode(type = TournamentAttemptScoreMethod::class, forKey = CodingKeys.attemptScoreMethod)
        scoringMethod = container.decode(type = TournamentScoringMethod::class, forKey = CodingKeys.scoringMethod)
        maxAttempts = container.decode(type = Int::class, forKey = CodingKeys.maxAttempts)
        // Legacy schema-2 rows have no saveSlot field; they default to slot one.
        saveSlot = container.decodeIfPresent(type = Int::class, forKey = CodingKeys.saveSlot) ?: 1
        attemptSlot = container.decode(type = Int::class, forKey = CodingKeys.attemptSlot)
        buildVersion = container.decode(type = String::class, forKey = CodingKeys.buildVersion)
        attemptStartedAt = container.decode(type = Date::class, forKey = CodingKeys.attemptStartedAt)
        sequence = container.decode(type = Long::class, forKey = CodingKeys.sequence)
        progress = container.decode(type = TournamentAttemptProgress::class, forKey = CodingKeys.progress)
        capturedAt = container.decode(type = Date::class, forKey = CodingKeys.capturedAt)
        sealReason = container.decodeIfPresent(type = TournamentAttemptSealReason::class, forKey = CodingKeys.sealReason)
        replayExpiresAt = container.decodeIfPresent(type = Date::class, forKey = CodingKeys.replayExpiresAt)
        // Like the main constructor, this assigns through the setter rather than the backing
        // field.
        serverCreatedAt = container.decodeIfPresent(type = Date::class, forKey = CodingKeys.serverCreatedAt)
    }

    /**
     * Writes the same keys the decoder reads, so a schema-3 row survives a round trip. Null
     * optional fields are left out rather than written as null.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordSchemaVersion, forKey = CodingKeys.recordSchemaVersion)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(kind, forKey = CodingKeys.kind)
        container.encode(attemptID, forKey = CodingKeys.attemptID)
        container.encode(occurrenceID, forKey = CodingKeys.occurrenceID)
        container.encode(profile, forKey = CodingKeys.profile)
        container.encode(modifiersVersion, forKey = CodingKeys.modifiersVersion)
        container.encode(attemptScoreMethod, forKey = CodingKeys.attemptScoreMethod)
        container.encode(scoringMethod, forKey = CodingKeys.scoringMethod)
        container.encode(maxAttempts, forKey = CodingKeys.maxAttempts)
        // Schema-2 rows carry no saveSlot field.
        if (recordSchemaVersion >= Companion.schemaVersion) {
            container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        }
        container.encode(attemptSlot, forKey = CodingKeys.attemptSlot)
        container.encode(buildVersion, forKey = CodingKeys.buildVersion)
        container.encode(attemptStartedAt, forKey = CodingKeys.attemptStartedAt)
        container.encode(sequence, forKey = CodingKeys.sequence)
        container.encode(progress, forKey = CodingKeys.progress)
        container.encode(capturedAt, forKey = CodingKeys.capturedAt)
        container.encodeIfPresent(sealReason, forKey = CodingKeys.sealReason)
        container.encodeIfPresent(replayExpiresAt, forKey = CodingKeys.replayExpiresAt)
        container.encodeIfPresent(serverCreatedAt, forKey = CodingKeys.serverCreatedAt)
    }

    companion object: DecodableCompanion<TournamentAttemptRemoteRecord> {
        @JvmStatic
        fun updateServerCreatedAt(record: TournamentAttemptRemoteRecord, serverCreatedAt: Date?): Unit? {
            record.serverCreatedAt = serverCreatedAt
            return Unit
        }

        /// Current public tournament record schema.
        internal val schemaVersion: Int = 3

        /// Older schema without an encoded `saveSlot`.
        internal val legacySchemaVersion: Int = 2

        /// Upper bound for `maxAttempts` and therefore for fixed-slot row names.
        internal val maximumFiniteAttempts: Int = 100

        /// Inclusive upper bound for `modifiersVersion`.
        internal val maximumModifiersVersion: Int = Int.MAX_VALUE

        /// Latest accepted date in milliseconds since 1970.
        internal val maximumDateMilliseconds: Double = 253_402_300_799_999.0
        /**
         * Example: 1 and 100 pass, while 0 and 101 fail.
         */
        internal fun isValidMaximumAttempts(value: Int): Boolean {
            return value >= 1 && value <= Companion.maximumFiniteAttempts
        }

        /**
         * With the upper bound at Int.MAX_VALUE, any positive Int passes; 0 and negative values
         * fail.
         */
        internal fun isValidModifiersVersion(value: Int): Boolean {
            return value >= 1 && value <= Companion.maximumModifiersVersion
        }

        /**
         * Zero is allowed. The upper bound comes from
         * TournamentAttemptProgress.maximumCounterValue, and negative counters fail.
         */
        internal fun isValidCounter(value: Long): Boolean {
            return value >= 0 && value <= TournamentAttemptProgress.maximumCounterValue
        }

        /// Checks the date in milliseconds since 1970 as a Double, without
        /// converting device-supplied values to Long.
        internal fun isValidCloudKitDate(value: Date): Boolean {
            // A NaN or infinite interval fails isFinite. Dates before 1970 give negative
            // milliseconds and fail; for example, one second before 1970 gives -1000.0.
            val milliseconds = value.timeIntervalSince1970 * 1000.0
            return milliseconds.isFinite() && milliseconds >= 0 && milliseconds <= Companion.maximumDateMilliseconds
        }

        /**
         * Shorthand for CodingKeys.init that reads like a constructor call and returns null for an
         * unknown raw key.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        @Suppress("NAME_SHADOWING")
        private fun optionalDatesMatch(lhs: Date?, rhs: Date?): Boolean {
            val lhs = lhs.sref() ?: return rhs == null
            val rhs = rhs.sref() ?: return false
            return kotlin.math.abs(lhs.timeIntervalSince(rhs)) < 0.01
        }

        /**
         * The DecodableCompanion entry point; it delegates to the decoding constructor.
         */
        override fun init(from: Decoder): TournamentAttemptRemoteRecord = TournamentAttemptRemoteRecord(from = from)

        /// Deterministic schema-2 fixed-slot row name; a retry produces the
        /// same name.
        internal fun legacyFiniteSlotRecordName(occurrenceID: String, playerID: String, slot: Int): String {
            val occurrence = TournamentDeterministicIdentifier.digest(occurrenceID)
            val player = TournamentDeterministicIdentifier.digest(playerID)
            return "tournament-slot-v2-$occurrence-$player-$slot"
        }

        /// Deterministic fixed-slot row name for a local save.
        internal fun finiteSlotRecordName(occurrenceID: String, playerID: String, saveSlot: Int = 1, slot: Int): String {
            val occurrence = TournamentDeterministicIdentifier.digest(occurrenceID)
            val player = TournamentDeterministicIdentifier.digest(playerID)
            return "tournament-slot-v3-$occurrence-$player-$saveSlot-$slot"
        }

        /**
         * Example: attemptID "AbC" with sequence 4 gives "tournament-attempt-abc-4".
         */
        internal fun checkpointRecordName(attemptID: String, sequence: Long): String {
            return "tournament-attempt-${attemptID.lowercased()}-$sequence"
        }

        /**
         * Builds the row that claims attemptSlot: sequence 0, empty progress, capturedAt equal to
         * startedAt, no seal, no expiry and schema 3. That is exactly what the start branch of
         * hasValidContract checks. Nothing here checks attemptSlot against maxAttempts; the
         * contract check does.
         */
        internal fun start(attemptID: String, tournament: HostedTournament, profile: TournamentPlayerProfile, buildVersion: String, startedAt: Date, attemptSlot: Int, saveSlot: Int = 1): TournamentAttemptRemoteRecord {
            val maxAttempts = tournament.modifiers.maxAttempts
            return TournamentAttemptRemoteRecord(recordName = finiteSlotRecordName(occurrenceID = tournament.id, playerID = profile.playerID, saveSlot = saveSlot, slot = attemptSlot), kind = TournamentAttemptRemoteRecordKind.start, attemptID = attemptID, occurrenceID = tournament.id, profile = profile, modifiersVersion = tournament.modifiersVersion, attemptScoreMethod = tournament.modifiers.attemptScoreMethod, scoringMethod = tournament.modifiers.scoringMethod, maxAttempts = maxAttempts, saveSlot = saveSlot, attemptSlot = attemptSlot, buildVersion = buildVersion, attemptStartedAt = startedAt, sequence = 0, progress = TournamentAttemptProgress(), capturedAt = startedAt, sealReason = null, replayExpiresAt = null, serverCreatedAt = null, recordSchemaVersion = TournamentAttemptRemoteRecord.schemaVersion)
        }

        /**
         * Copies identity and rules from the journal, including its schema version, so checkpoints
         * of a legacy attempt stay schema 2. The name is derived from sequence, so each sequence
         * number maps to one row name, and the contract needs it to be positive.
         */
        internal fun checkpoint(journal: TournamentAttemptJournal, sequence: Long, progress: TournamentAttemptProgress, capturedAt: Date, sealReason: TournamentAttemptSealReason?, replayExpiresAt: Date? = null): TournamentAttemptRemoteRecord {
            return TournamentAttemptRemoteRecord(recordName = checkpointRecordName(attemptID = journal.attemptID, sequence = sequence), kind = TournamentAttemptRemoteRecordKind.checkpoint, attemptID = journal.attemptID, occurrenceID = journal.occurrenceID, profile = journal.profile, modifiersVersion = journal.modifiersVersion, attemptScoreMethod = journal.attemptScoreMethod, scoringMethod = journal.scoringMethod, maxAttempts = journal.maxAttempts, saveSlot = journal.saveSlot, attemptSlot = journal.attemptSlot, buildVersion = journal.buildVersion, attemptStartedAt = journal.startedAt, sequence = sequence, progress = progress, capturedAt = capturedAt, sealReason = sealReason, replayExpiresAt = replayExpiresAt, serverCreatedAt = null, recordSchemaVersion = journal.recordSchemaVersion)
        }
    }

    /**
     * Pairs the account player ID with the save slot; hasValidContract rejects a row whose
     * participant fails its own contract.
     */
    internal val participant: TournamentParticipantIdentity
        get() = TournamentParticipantIdentity(accountPlayerID = profile.playerID, saveSlot = saveSlot)

    private val hasValidReplayExpiryContract: Boolean
        get() {
            // A row with no replay expiry always satisfies this part of the contract.
            val replayExpiresAt = replayExpiresAt ?: return true
            // A replay expiry is only valid on a completed row and must be
            // strictly after `capturedAt`.
            return sealReason == TournamentAttemptSealReason.completed && Companion.isValidCloudKitDate(value = replayExpiresAt) && replayExpiresAt > capturedAt
        }

    /// Validates this record against its own row family: field ranges,
    /// record name and kind-specific rules.
    internal val hasValidContract: Boolean
        get() {
            // Each rule returns false at the first failure. The shared range and schema rules all
            // run before the kind-specific rules.
            if (this.attemptID.isEmpty() || this.attemptID != this.attemptID.lowercased()) {
                return false
            }
            if (this.occurrenceID.isEmpty() || this.profile.playerID.isEmpty() || !this.participant.hasValidContract) {
                return false
            }
            // Any schema other than 2 or 3 is rejected here, even though encode would still write
            // saveSlot for a higher version.
            if (recordSchemaVersion != Companion.schemaVersion && recordSchemaVersion != Companion.legacySchemaVersion) {
                return false
            }
            if (!Companion.isValidModifiersVersion(value = this.modifiersVersion) || !Companion.isValidMaximumAttempts(value = this.maxAttempts) || !Companion.isValidCounter(value = this.sequence)) {
                return false
            }
            if (!Companion.isValidCounter(value = this.progress.score) || !Companion.isValidCounter(value = this.progress.linesCleared) || !Companion.isValidCounter(value = this.progress.powerupsActivated) || !Companion.isValidCounter(value = this.progress.elapsedMilliseconds) || !Companion.isValidCloudKitDate(value = this.attemptStartedAt) || !Companion.isValidCloudKitDate(value = this.capturedAt)) {
                return false
            }
            // Relies on maxAttempts having already passed its 1...100 check above, so a valid slot
            // is at most 100.
            if (this.attemptSlot < 1 || this.attemptSlot > this.maxAttempts) {
                return false
            }
            // A legacy row cannot carry a save slot in its name, so any value other than one would
            // disagree with legacyFiniteSlotRecordName.
            if (recordSchemaVersion == Companion.legacySchemaVersion && this.saveSlot != 1) {
                return false
            }
            when (this.kind) {
                TournamentAttemptRemoteRecordKind.start -> {
                    // The expected name is rebuilt from the row's own occurrence, player, save
                    // slot and slot, so a start row renamed or moved to another slot fails the
                    // check.
                    val expectedRecordName = if (recordSchemaVersion == Companion.legacySchemaVersion) Companion.legacyFiniteSlotRecordName(occurrenceID = this.occurrenceID, playerID = this.profile.playerID, slot = this.attemptSlot) else Companion.finiteSlotRecordName(occurrenceID = this.occurrenceID, playerID = this.profile.playerID, saveSlot = this.saveSlot, slot = this.attemptSlot)
                    return this.sequence == 0L && this.sealReason == null && this.replayExpiresAt == null && this.progress == TournamentAttemptProgress() && this.recordName == expectedRecordName && kotlin.math.abs(this.capturedAt.timeIntervalSince(this.attemptStartedAt)) < 0.01
                }
                // Checkpoints are not required to have default progress. They must have a positive
                // sequence and a valid replay expiry contract, and their name must equal the one
                // rebuilt from attemptID and sequence, so "tournament-attempt-abc-4" needs
                // sequence 4.
                TournamentAttemptRemoteRecordKind.checkpoint -> return this.sequence > 0 && hasValidReplayExpiryContract && this.recordName == Companion.checkpointRecordName(attemptID = this.attemptID, sequence = this.sequence)
            }
        }

    internal val isSealed: Boolean
        get() = sealReason != null

    /// Compares everything but `serverCreatedAt`, matching dates within 10 ms.
    internal fun hasSameSubmittedPayload(as_: TournamentAttemptRemoteRecord): Boolean {
        val lhs = this
        val rhs = as_
        // Example: capturedAt values 0.005 s apart still match, but 0.015 s apart do not.
        // replayExpiresAt goes through optionalDatesMatch, so two absent expiries match.
        return lhs.recordSchemaVersion == rhs.recordSchemaVersion && lhs.recordName == rhs.recordName && lhs.kind == rhs.kind && lhs.attemptID == rhs.attemptID && lhs.occurrenceID == rhs.occurrenceID && lhs.profile == rhs.profile && lhs.modifiersVersion == rhs.modifiersVersion && lhs.attemptScoreMethod == rhs.attemptScoreMethod && lhs.scoringMethod == rhs.scoringMethod && lhs.maxAttempts == rhs.maxAttempts && lhs.saveSlot == rhs.saveSlot && lhs.attemptSlot == rhs.attemptSlot && lhs.buildVersion == rhs.buildVersion && kotlin.math.abs(lhs.attemptStartedAt.timeIntervalSince(rhs.attemptStartedAt)) < 0.01 && lhs.sequence == rhs.sequence && lhs.progress == rhs.progress && kotlin.math.abs(lhs.capturedAt.timeIntervalSince(rhs.capturedAt)) < 0.01 && lhs.sealReason == rhs.sealReason && Companion.optionalDatesMatch(lhs.replayExpiresAt, rhs.replayExpiresAt)
    }

    /**
     * Stricter than hasSameSubmittedPayload: dates must be exactly equal and serverCreatedAt is
     * compared too. Two rows can therefore share a submitted payload yet be unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentAttemptRemoteRecord) return false
        val lhs = this
        val rhs = other
        return lhs.recordSchemaVersion == rhs.recordSchemaVersion && lhs.recordName == rhs.recordName && lhs.kind == rhs.kind && lhs.attemptID == rhs.attemptID && lhs.occurrenceID == rhs.occurrenceID && lhs.profile == rhs.profile && lhs.modifiersVersion == rhs.modifiersVersion && lhs.attemptScoreMethod == rhs.attemptScoreMethod && lhs.scoringMethod == rhs.scoringMethod && lhs.maxAttempts == rhs.maxAttempts && lhs.saveSlot == rhs.saveSlot && lhs.attemptSlot == rhs.attemptSlot && lhs.buildVersion == rhs.buildVersion && lhs.attemptStartedAt == rhs.attemptStartedAt && lhs.sequence == rhs.sequence && lhs.progress == rhs.progress && lhs.capturedAt == rhs.capturedAt && lhs.sealReason == rhs.sealReason && lhs.replayExpiresAt == rhs.replayExpiresAt && lhs.serverCreatedAt == rhs.serverCreatedAt
    }

    /**
     * Hashes the same fields that equals compares, in declaration order, so equal rows always hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, recordSchemaVersion)
        result = Hasher.combine(result, recordName)
        result = Hasher.combine(result, kind)
        result = Hasher.combine(result, attemptID)
        result = Hasher.combine(result, occurrenceID)
        result = Hasher.combine(result, profile)
        result = Hasher.combine(result, modifiersVersion)
        result = Hasher.combine(result, attemptScoreMethod)
        result = Hasher.combine(result, scoringMethod)
        result = Hasher.combine(result, maxAttempts)
        result = Hasher.combine(result, saveSlot)
        result = Hasher.combine(result, attemptSlot)
        result = Hasher.combine(result, buildVersion)
        result = Hasher.combine(result, attemptStartedAt)
        result = Hasher.combine(result, sequence)
        result = Hasher.combine(result, progress)
        result = Hasher.combine(result, capturedAt)
        result = Hasher.combine(result, sealReason)
        result = Hasher.combine(result, replayExpiresAt)
        result = Hasher.combine(result, serverCreatedAt)
        return result
    }

    /**
     * Returns a new instance built by the private copy constructor, with every field, including
     * serverCreatedAt, taken from this one.
     */
    override fun scopy(): MutableStruct = TournamentAttemptRemoteRecord(this as MutableStruct)

    private constructor(copy: MutableStruct) {
        val copy = copy as TournamentAttemptRemoteRecord
        recordSchemaVersion = copy.recordSchemaVersion
        recordName = copy.recordName
        kind = copy.kind
        attemptID = copy.attemptID
        occurrenceID = copy.occurrenceID
        profile = copy.profile
        modifiersVersion = copy.modifiersVersion
        attemptScoreMethod = copy.attemptScoreMethod
        scoringMethod = copy.scoringMethod
        maxAttempts = copy.maxAttempts
        saveSlot = copy.saveSlot
        attemptSlot = copy.attemptSlot
        buildVersion = copy.buildVersion
        attemptStartedAt = copy.attemptStartedAt
        sequence = copy.sequence
        progress = copy.progress
        capturedAt = copy.capturedAt
        sealReason = copy.sealReason
        replayExpiresAt = copy.replayExpiresAt
        serverCreatedAt = copy.serverCreatedAt
    }
}
