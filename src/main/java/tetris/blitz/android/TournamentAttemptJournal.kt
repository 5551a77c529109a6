/*
 * Keeps the record of one tournament attempt by one player. Settings fixed when the attempt starts
 * (occurrence, profile, scoring methods, attempt limits, build, start time) sit alongside mutable
 * state: the latest progress, a sequence counter, the remote records still pending, and an
 * optional seal reason that ends the attempt. Every mutable setter brackets its write with the
 * MutableStruct hooks willmutate and didmutate, and scopy builds an independent copy through the
 * private copy constructor. The journal round-trips through a keyed container named by CodingKeys,
 * with fallbacks so that older stored journals still decode.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.sref

/**
 * The id is only attemptID, but equality and hashing cover every stored field, so two snapshots of
 * the same attempt at different progress share an id yet compare unequal.
 */
class TournamentAttemptJournal: Identifiable<String>, Codable, MutableStruct {
    internal val attemptID: String
    internal val occurrenceID: String
    internal val profile: TournamentPlayerProfile
    /**
     * New journals get the current record schema from the constructor default, while stored
     * journals that lack this key decode as the legacy schema.
     */
    internal val recordSchemaVersion: Int
    /**
     * The value is 1 both when the constructor is called without it and when decoding data that
     * lacks the key.
     */
    internal val saveSlot: Int
    internal val modifiersVersion: Int
    internal val attemptScoreMethod: TournamentAttemptScoreMethod
    internal val scoringMethod: TournamentScoringMethod
    internal val maxAttempts: Int
    internal val attemptSlot: Int
    internal val buildVersion: String
    internal val startedAt: Date
    /**
     * The getter hands the stored value to sref along with a callback object built from this
     * journal and index 0; pendingRecords uses index 1, and the companion's applyProgress and
     * applyProgressArray assign these same two properties through their setters.
     */
    internal var latestProgress: TournamentAttemptProgress
        get() = field.sref(TournamentAttemptJournalAction(this, 0) as (TournamentAttemptProgress) -> Unit)
        set(newValue) {
            // The incoming value passes through sref before it is stored, and the write is
            // bracketed by willmutate and didmutate, as in every setter of this class.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Unlike latestProgress and pendingRecords, this property has no custom getter and its new
     * value skips sref; only the write is bracketed.
     */
    internal var nextSequence: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var pendingRecords: Array<TournamentAttemptRemoteRecord>
        get() = field.sref(TournamentAttemptJournalAction(this, 1) as (Array<TournamentAttemptRemoteRecord>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The value is null while the attempt is open, and isActive reads exactly that. Because encode
     * omits the key when it is null and the decoder uses decodeIfPresent, an open attempt stays
     * active after a round trip.
     */
    internal var sealReason: TournamentAttemptSealReason?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Computed on each read from profile.playerID and saveSlot; it is neither stored nor encoded.
     */
    internal val participant: TournamentParticipantIdentity
        get() = TournamentParticipantIdentity(accountPlayerID = profile.playerID, saveSlot = saveSlot)

    internal val isActive: Boolean
        get() = sealReason == null

    /**
     * Compares all sixteen stored fields; supdate and smutatingcount are left out, so a copy made
     * by scopy compares equal to its source.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentAttemptJournal) return false
        return attemptID == other.attemptID && occurrenceID == other.occurrenceID && profile == other.profile && recordSchemaVersion == other.recordSchemaVersion && saveSlot == other.saveSlot && modifiersVersion == other.modifiersVersion && attemptScoreMethod == other.attemptScoreMethod && scoringMethod == other.scoringMethod && maxAttempts == other.maxAttempts && attemptSlot == other.attemptSlot && buildVersion == other.buildVersion && startedAt == other.startedAt && latestProgress == other.latestProgress && nextSequence == other.nextSequence && sealReason == other.sealReason && pendingRecords == other.pendingRecords
    }

    /**
     * Folds the same fields that equals uses into a running value that starts at 1, so equal
     * journals hash alike; reordering the combines changes the numbers, not the agreement with
     * equals.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, attemptID)
        result = Hasher.combine(result, occurrenceID)
        result = Hasher.combine(result, profile)
        result = Hasher.combine(result, recordSchemaVersion)
        result = Hasher.combine(result, saveSlot)
        result = Hasher.combine(result, modifiersVersion)
        result = Hasher.combine(result, attemptScoreMethod)
        result = Hasher.combine(result, scoringMethod)
        result = Hasher.combine(result, maxAttempts)
        result = Hasher.combine(result, attemptSlot)
        result = Hasher.combine(result, buildVersion)
        result = Hasher.combine(result, startedAt)
        result = Hasher.combine(result, latestProgress)
        result = Hasher.combine(result, nextSequence)
        result = Hasher.combine(result, sealReason)
        result = Hasher.combine(result, pendingRecords)
        return result
    }

    /**
     * Writes each stored field under its CodingKeys name; participant, id and isActive are derived
     * and are not written.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(attemptID, forKey = CodingKeys.attemptID)
        container.encode(occurrenceID, forKey = CodingKeys.occurrenceID)
        container.encode(profile, forKey = CodingKeys.profile)
        container.encode(recordSchemaVersion, forKey = CodingKeys.recordSchemaVersion)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(modifiersVersion, forKey = CodingKeys.modifiersVersion)
        container.encode(attemptScoreMethod, forKey = CodingKeys.attemptScoreMethod)
        container.encode(scoringMethod, forKey = CodingKeys.scoringMethod)
        container.encode(maxAttempts, forKey = CodingKeys.maxAttempts)
        container.encode(attemptSlot, forKey = CodingKeys.attemptSlot)
        container.encode(buildVersion, forKey = CodingKeys.buildVersion)
        container.encode(startedAt, forKey = CodingKeys.startedAt)
        container.encode(latestProgress, forKey = CodingKeys.latestProgress)
        container.encode(nextSequence, forKey = CodingKeys.nextSequence)
        // When sealReason is null the key is left out entirely rather than written as null.
        container.encodeIfPresent(sealReason, forKey = CodingKeys.sealReason)
        container.encode(pendingRecords, forKey = CodingKeys.pendingRecords)
    }

    override val id: String
        get() = attemptID

    /**
     * recordSchemaVersion and saveSlot come last and have defaults, so code that creates a fresh
     * attempt gets the current schema and slot 1 without naming them.
     */
    internal constructor(attemptID: String, occurrenceID: String, profile: TournamentPlayerProfile, modifiersVersion: Int, attemptScoreMethod: TournamentAttemptScoreMethod, scoringMethod: TournamentScoringMethod, maxAttempts: Int, attemptSlot: Int, buildVersion: String, startedAt: Date, latestProgress: TournamentAttemptProgress, nextSequence: Long, sealReason: TournamentAttemptSealReason?, pendingRecords: Array<TournamentAttemptRemoteRecord>, recordSchemaVersion: Int = TournamentAttemptRemoteRecord.schemaVersion, saveSlot: Int = 1) {
        this.attemptID = attemptID
        this.occurrenceID = occurrenceID
        this.profile = profile
        this.recordSchemaVersion = recordSchemaVersion
        this.saveSlot = saveSlot
        this.modifiersVersion = modifiersVersion
        this.attemptScoreMethod = attemptScoreMethod
        this.scoringMethod = scoringMethod
        this.maxAttempts = maxAttempts
        this.attemptSlot = attemptSlot
        this.buildVersion = buildVersion
        // Only startedAt passes through sref here; latestProgress and pendingRecords pass through
        // sref inside their own setters, which these assignments call.
        this.startedAt = startedAt.sref()
        this.latestProgress = latestProgress
        this.nextSequence = nextSequence
        this.sealReason = sealReason
        this.pendingRecords = pendingRecords
    }

    /**
     * Backs scopy. The argument is cast to this class, so another MutableStruct type throws
     * ClassCastException; each field is then copied, with the mutable ones read through the
     * source's getters and written through this object's setters.
     */
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as TournamentAttemptJournal
        this.attemptID = copy.attemptID
        this.occurrenceID = copy.occurrenceID
        this.profile = copy.profile
        this.recordSchemaVersion = copy.recordSchemaVersion
        this.saveSlot = copy.saveSlot
        this.modifiersVersion = copy.modifiersVersion
        this.attemptScoreMethod = copy.attemptScoreMethod
        this.scoringMethod = copy.scoringMethod
        this.maxAttempts = copy.maxAttempts
        this.attemptSlot = copy.attemptSlot
        this.buildVersion = copy.buildVersion
        this.startedAt = copy.startedAt
        this.latestProgress = copy.latestProgress
        this.nextSequence = copy.nextSequence
        this.sealReason = copy.sealReason
        this.pendingRecords = copy.pendingRecords
    }

    /**
     * New and copied journals start with no update callback and a count of zero; neither field is
     * encoded or compared.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = TournamentAttemptJournal(this as MutableStruct)

    /**
     * Reads the same keys that encode writes. recordSchemaVersion, saveSlot and sealReason may be
     * absent and fall back; every other key is read with decode and has no fallback.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.attemptID = container.decode(String::class, forKey = CodingKeys.attemptID)
        this.occurrenceID = container.decode(String::class, forKey = CodingKeys.occurrenceID)
        this.profile = container.decode(TournamentPlayerProfile::class, forKey = CodingKeys.profile)
        // For example, a journal saved without this key decodes with legacySchemaVersion, while
        // one built through the constructor gets schemaVersion, so the two can be told apart.
        this.recordSchemaVersion = container.decodeIfPresent(Int::class, forKey = CodingKeys.recordSchemaVersion) ?: TournamentAttemptRemoteRecord.legacySchemaVersion
        this.saveSlot = container.decodeIfPresent(Int::class, forKey = CodingKeys.saveSlot) ?: 1
        this.modifiersVersion = container.decode(Int::class, forKey = CodingKeys.modifiersVersion)
        this.attemptScoreMethod = container.decode(TournamentAttemptScoreMethod::class, forKey = CodingKeys.attemptScoreMethod)
        this.scoringMethod = container.decode(TournamentScoringMethod::class, forKey = CodingKeys.scoringMethod)
        this.maxAttempts = container.decode(Int::class, forKey = CodingKeys.maxAttempts)
        this.attemptSlot = container.decode(Int::class, forKey = CodingKeys.attemptSlot)
        this.buildVersion = container.decode(String::class, forKey = CodingKeys.buildVersion)
        this.startedAt = container.decode(Date::class, forKey = CodingKeys.startedAt)
        this.latestProgress = container.decode(TournamentAttemptProgress::class, forKey = CodingKeys.latestProgress)
        this.nextSequence = container.decode(Long::class, forKey = CodingKeys.nextSequence)
        this.sealReason = container.decodeIfPresent(TournamentAttemptSealReason::class, forKey = CodingKeys.sealReason)
        this.pendingRecords = container.decode(Array::class, elementType = TournamentAttemptRemoteRecord::class, forKey = CodingKeys.pendingRecords)
    }

    /**
     * The raw values equal the case names, so the encoded keys match the property names; init maps
     * a raw string back and returns null for any name not listed.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        attemptID("attemptID"),
        occurrenceID("occurrenceID"),
        profile("profile"),
        recordSchemaVersion("recordSchemaVersion"),
        saveSlot("saveSlot"),
        modifiersVersion("modifiersVersion"),
        attemptScoreMethod("attemptScoreMethod"),
        scoringMethod("scoringMethod"),
        maxAttempts("maxAttempts"),
        attemptSlot("attemptSlot"),
        buildVersion("buildVersion"),
        startedAt("startedAt"),
        latestProgress("latestProgress"),
        nextSequence("nextSequence"),
        sealReason("sealReason"),
        pendingRecords("pendingRecords");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "attemptID" -> CodingKeys.attemptID
                    "occurrenceID" -> CodingKeys.occurrenceID
                    "profile" -> CodingKeys.profile
                    "recordSchemaVersion" -> CodingKeys.recordSchemaVersion
                    "saveSlot" -> CodingKeys.saveSlot
                    "modifiersVersion" -> CodingKeys.modifiersVersion
                    "attemptScoreMethod" -> CodingKeys.attemptScoreMethod
                    "scoringMethod" -> CodingKeys.scoringMethod
                    "maxAttempts" -> CodingKeys.maxAttempts
                    "attemptSlot" -> CodingKeys.attemptSlot
                    "buildVersion" -> CodingKeys.buildVersion
                    "startedAt" -> CodingKeys.startedAt
                    "latestProgress" -> CodingKeys.latestProgress
                    "nextSequence" -> CodingKeys.nextSequence
                    "sealReason" -> CodingKeys.sealReason
                    "pendingRecords" -> CodingKeys.pendingRecords
                    else -> null
                }
            }
        }
    }

    /**
     * Serves as the DecodableCompanion so that generic decoding can build a journal through
     * init(from), and offers two static setters for the mutable compound properties.
     */
    companion object: DecodableCompanion<TournamentAttemptJournal> {
        @JvmStatic
        fun applyProgress(journal: TournamentAttemptJournal, latestProgress: TournamentAttemptProgress): Unit? {
            journal.latestProgress = latestProgress
            return Unit
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun applyProgressArray(journal: TournamentAttemptJournal, pendingRecords: Array<*>): Unit? {
            journal.pendingRecords = pendingRecords as Array<TournamentAttemptRemoteRecord>
            return Unit
        }

        override fun init(from: Decoder): TournamentAttemptJournal = TournamentAttemptJournal(from = from)

        /**
         * Lets the companion write CodingKeys(rawValue) like a constructor call; it only delegates
         * to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
