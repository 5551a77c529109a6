/*
 * Converts a tournament attempt checkpoint record into a set of optional, separately wrapped web
 * fields, and carries those fields through Codable encoding and decoding. The payload constructor
 * converts each value as it goes: enums become their raw strings, counts become doubles,
 * timestamps become whole epoch milliseconds, the sealed boolean becomes 1.0 or 0.0, and avatar
 * bytes become base64 text. Optional or conditional values leave their property null, and encode
 * writes only non-null properties, so those keys are left out of the output. Decoding reads each
 * key with decodeIfPresent, so a missing key yields null rather than an error. Every property
 * setter wraps its assignment in willmutate and didmutate, and scopy rebuilds the object field by
 * field to satisfy the skip.lib MutableStruct protocol.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Double
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.rounded
import skip.lib.sref

// MARK: - TournamentCheckpointWebFields
internal class TournamentCheckpointWebFields: Codable, MutableStruct {
    /**
     * Builds the outgoing field set from a remote record, one property per assignment. Each
     * assignment goes through the property setter, so the mutation hooks also fire during
     * construction. Properties not assigned here keep their null default and are later skipped by
     * encode.
     */
    constructor(payload: TournamentAttemptRemoteRecord) {
        // Integer values are widened to Double because the number wrapper only holds a Double; for
        // example, a schema version of 3 is stored as 3.0.
        this.schemaVersion = TournamentCloudKitWebNumberField(value = Double(payload.recordSchemaVersion))
        // Enum-typed values are sent as their rawValue strings, so renaming an enum case's raw
        // value changes what is written here.
        this.kind = TournamentCloudKitWebStringField(value = payload.kind.rawValue)
        this.attemptID = TournamentCloudKitWebStringField(value = payload.attemptID)
        this.occurrenceID = TournamentCloudKitWebStringField(value = payload.occurrenceID)
        this.playerID = TournamentCloudKitWebStringField(value = payload.profile.playerID)
        this.playerDisplayName = TournamentCloudKitWebStringField(value = payload.profile.displayName)
        this.identityProvider = TournamentCloudKitWebStringField(value = payload.profile.provider.rawValue)
        // When the profile has no avatar data, avatarPNGData stays null and its key is omitted.
        // Otherwise the bytes are stored as a base64 string rather than raw data.
        payload.profile.avatarPNGData.sref()?.let { this.avatarPNGData = TournamentCheckpointWebBytesField(value = it.base64EncodedString()) }
        this.modifiersVersion = TournamentCloudKitWebNumberField(value = Double(payload.modifiersVersion))
        this.attemptScoreMethod = TournamentCloudKitWebStringField(value = payload.attemptScoreMethod.rawValue)
        this.scoringMethod = TournamentCloudKitWebStringField(value = payload.scoringMethod.rawValue)
        this.maxAttempts = TournamentCloudKitWebNumberField(value = Double(payload.maxAttempts))
        // saveSlot is written only when the record's own schema version is at least the current
        // TournamentAttemptRemoteRecord.schemaVersion. For example, if that constant were 3, a
        // record at version 2 would encode no saveSlot key, while records at version 3 or higher
        // would include it.
        if (payload.recordSchemaVersion >= TournamentAttemptRemoteRecord.schemaVersion) {
            this.saveSlot = TournamentCloudKitWebNumberField(value = Double(payload.saveSlot))
        }
        this.attemptSlot = TournamentCloudKitWebNumberField(value = Double(payload.attemptSlot))
        this.buildVersion = TournamentCloudKitWebStringField(value = payload.buildVersion)
        // The start time becomes milliseconds since 1970, rounded to a whole number; for example,
        // 1.23456 seconds becomes 1234.56 and then 1235.0. capturedAt and replayExpiresAt use the
        // same conversion, so all three timestamps share one unit.
        this.attemptStartedAt = TournamentCloudKitWebNumberField(value = payload.attemptStartedAt.timeIntervalSince1970.times(1000.0).rounded())
        this.sequence = TournamentCloudKitWebNumberField(value = Double(payload.sequence))
        this.score = TournamentCloudKitWebNumberField(value = Double(payload.progress.score))
        this.linesCleared = TournamentCloudKitWebNumberField(value = Double(payload.progress.linesCleared))
        this.powerupsActivated = TournamentCloudKitWebNumberField(value = Double(payload.progress.powerupsActivated))
        // An empty powerup list leaves usedPowerupIDs null, so the key is omitted rather than sent
        // as an empty list. A non-empty list is sent as the raw values in the same order as the
        // source list.
        if (!payload.progress.usedPowerups.isEmpty) {
            this.usedPowerupIDs = TournamentCheckpointWebStringListField(values = payload.progress.usedPowerups.map { it.rawValue })
        }
        // finisherID is set only when a finisher was used; otherwise the field stays null and the
        // key is omitted.
        payload.progress.finisherUsed?.let { this.finisherID = TournamentCloudKitWebStringField(value = it.rawValue) }
        // The elapsed time is already in milliseconds, so it is only widened to Double and not
        // rescaled like the timestamps.
        this.elapsedMilliseconds = TournamentCloudKitWebNumberField(value = Double(payload.progress.elapsedMilliseconds))
        this.capturedAt = TournamentCloudKitWebNumberField(value = payload.capturedAt.timeIntervalSince1970.times(1000.0).rounded())
        // sealedFlag is always written, as 1.0 when the record is sealed and 0.0 otherwise, so it
        // is never absent for an object built from a payload.
        this.sealedFlag = TournamentCloudKitWebNumberField(value = if (payload.isSealed) 1.0 else 0.0)
        // sealReason is optional and independent of isSealed here; nothing checks that a reason
        // accompanies a sealed flag.
        payload.sealReason?.let { this.sealReason = TournamentCloudKitWebStringField(value = it.rawValue) }
        // The replay expiry is optional; when present, it gets the same seconds-to-milliseconds
        // rounding as the other timestamps.
        payload.replayExpiresAt.sref()?.let { this.replayExpiresAt = TournamentCloudKitWebNumberField(value = it.timeIntervalSince1970.times(1000.0).rounded()) }
    }

    // MARK: - CodingKey
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        /**
         * Each raw value is the key name used in encoded output and expected on decode. Changing a
         * raw value means data stored under the old name will no longer load into that property.
         */
        schemaVersion("schemaVersion"),
        kind("kind"),
        attemptID("attemptID"),
        occurrenceID("occurrenceID"),
        playerID("playerID"),
        playerDisplayName("playerDisplayName"),
        identityProvider("identityProvider"),
        avatarPNGData("avatarPNGData"),
        modifiersVersion("modifiersVersion"),
        attemptScoreMethod("attemptScoreMethod"),
        scoringMethod("scoringMethod"),
        maxAttempts("maxAttempts"),
        saveSlot("saveSlot"),
        attemptSlot("attemptSlot"),
        buildVersion("buildVersion"),
        attemptStartedAt("attemptStartedAt"),
        sequence("sequence"),
        score("score"),
        linesCleared("linesCleared"),
        powerupsActivated("powerupsActivated"),
        usedPowerupIDs("usedPowerupIDs"),
        finisherID("finisherID"),
        elapsedMilliseconds("elapsedMilliseconds"),
        capturedAt("capturedAt"),
        /**
         * This is the one case whose wire name differs from the property name. The sealedFlag
         * property is written and read under the key "sealed".
         */
        sealedFlag("sealed"),
        sealReason("sealReason"),
        replayExpiresAt("replayExpiresAt");

        companion object {
            /**
             * Maps a wire key string back to its case and returns null for any unrecognised
             * string. The branches repeat the raw values by hand, so a new case also needs a
             * matching branch here, or lookups by that name will return null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "kind" -> CodingKeys.kind
                    "attemptID" -> CodingKeys.attemptID
                    "occurrenceID" -> CodingKeys.occurrenceID
                    "playerID" -> CodingKeys.playerID
                    "playerDisplayName" -> CodingKeys.playerDisplayName
                    "identityProvider" -> CodingKeys.identityProvider
                    "avatarPNGData" -> CodingKeys.avatarPNGData
                    "modifiersVersion" -> CodingKeys.modifiersVersion
                    "attemptScoreMethod" -> CodingKeys.attemptScoreMethod
                    "scoringMethod" -> CodingKeys.scoringMethod
                    "maxAttempts" -> CodingKeys.maxAttempts
                    "saveSlot" -> CodingKeys.saveSlot
                    "attemptSlot" -> CodingKeys.attemptSlot
                    "buildVersion" -> CodingKeys.buildVersion
                    "attemptStartedAt" -> CodingKeys.attemptStartedAt
                    "sequence" -> CodingKeys.sequence
                    "score" -> CodingKeys.score
                    "linesCleared" -> CodingKeys.linesCleared
                    "powerupsActivated" -> CodingKeys.powerupsActivated
                    "usedPowerupIDs" -> CodingKeys.usedPowerupIDs
                    "finisherID" -> CodingKeys.finisherID
                    "elapsedMilliseconds" -> CodingKeys.elapsedMilliseconds
                    "capturedAt" -> CodingKeys.capturedAt
                    "sealed" -> CodingKeys.sealedFlag
                    "sealReason" -> CodingKeys.sealReason
                    "replayExpiresAt" -> CodingKeys.replayExpiresAt
                    else -> null
                }
            }
        }
    }

    /**
     * Reads every property with decodeIfPresent, so an input that lacks any or all of these keys
     * still produces an object, with those properties null. Nothing here requires a key or checks
     * values against each other; each cast only narrows the decoded value to the expected optional
     * wrapper type.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.schemaVersion = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.schemaVersion) as TournamentCloudKitWebNumberField?)
        this.kind = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.kind) as TournamentCloudKitWebStringField?)
        this.attemptID = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.attemptID) as TournamentCloudKitWebStringField?)
        this.occurrenceID = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.occurrenceID) as TournamentCloudKitWebStringField?)
        this.playerID = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.playerID) as TournamentCloudKitWebStringField?)
        this.playerDisplayName = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.playerDisplayName) as TournamentCloudKitWebStringField?)
        this.identityProvider = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.identityProvider) as TournamentCloudKitWebStringField?)
        this.avatarPNGData = (container.decodeIfPresent(TournamentCheckpointWebBytesField::class, forKey = CodingKeys.avatarPNGData) as TournamentCheckpointWebBytesField?)
        this.modifiersVersion = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.modifiersVersion) as TournamentCloudKitWebNumberField?)
        this.attemptScoreMethod = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.attemptScoreMethod) as TournamentCloudKitWebStringField?)
        this.scoringMethod = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.scoringMethod) as TournamentCloudKitWebStringField?)
        this.maxAttempts = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.maxAttempts) as TournamentCloudKitWebNumberField?)
        // saveSlot is read whenever it is present, whatever schemaVersion says; only the payload
        // constructor ties this field to the schema version.
        this.saveSlot = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.saveSlot) as TournamentCloudKitWebNumberField?)
        this.attemptSlot = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.attemptSlot) as TournamentCloudKitWebNumberField?)
        this.buildVersion = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.buildVersion) as TournamentCloudKitWebStringField?)
        this.attemptStartedAt = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.attemptStartedAt) as TournamentCloudKitWebNumberField?)
        this.sequence = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.sequence) as TournamentCloudKitWebNumberField?)
        this.score = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.score) as TournamentCloudKitWebNumberField?)
        this.linesCleared = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.linesCleared) as TournamentCloudKitWebNumberField?)
        this.powerupsActivated = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.powerupsActivated) as TournamentCloudKitWebNumberField?)
        // The decoded list may be absent, which the payload constructor also produces for an empty
        // powerup list. A reader therefore cannot tell "no powerups" from "key not sent".
        this.usedPowerupIDs = (container.decodeIfPresent(TournamentCheckpointWebStringListField::class, forKey = CodingKeys.usedPowerupIDs) as TournamentCheckpointWebStringListField?)
        this.finisherID = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.finisherID) as TournamentCloudKitWebStringField?)
        this.elapsedMilliseconds = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.elapsedMilliseconds) as TournamentCloudKitWebNumberField?)
        this.capturedAt = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.capturedAt) as TournamentCloudKitWebNumberField?)
        // Read from the "sealed" key through the sealedFlag case, and kept as a number field;
        // nothing here turns it back into a boolean.
        this.sealedFlag = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.sealedFlag) as TournamentCloudKitWebNumberField?)
        this.sealReason = (container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.sealReason) as TournamentCloudKitWebStringField?)
        this.replayExpiresAt = (container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.replayExpiresAt) as TournamentCloudKitWebNumberField?)
    }

    /**
     * Writes properties in CodingKeys order, and encodeIfPresent drops null values instead of
     * writing an explicit null. Together with the payload constructor, this keeps conditional
     * fields such as saveSlot, finisherID and sealReason out of the output when they were not set.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encodeIfPresent(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encodeIfPresent(kind, forKey = CodingKeys.kind)
        container.encodeIfPresent(attemptID, forKey = CodingKeys.attemptID)
        container.encodeIfPresent(occurrenceID, forKey = CodingKeys.occurrenceID)
        container.encodeIfPresent(playerID, forKey = CodingKeys.playerID)
        container.encodeIfPresent(playerDisplayName, forKey = CodingKeys.playerDisplayName)
        container.encodeIfPresent(identityProvider, forKey = CodingKeys.identityProvider)
        container.encodeIfPresent(avatarPNGData, forKey = CodingKeys.avatarPNGData)
        container.encodeIfPresent(modifiersVersion, forKey = CodingKeys.modifiersVersion)
        container.encodeIfPresent(attemptScoreMethod, forKey = CodingKeys.attemptScoreMethod)
        container.encodeIfPresent(scoringMethod, forKey = CodingKeys.scoringMethod)
        container.encodeIfPresent(maxAttempts, forKey = CodingKeys.maxAttempts)
        container.encodeIfPresent(saveSlot, forKey = CodingKeys.saveSlot)
        container.encodeIfPresent(attemptSlot, forKey = CodingKeys.attemptSlot)
        container.encodeIfPresent(buildVersion, forKey = CodingKeys.buildVersion)
        container.encodeIfPresent(attemptStartedAt, forKey = CodingKeys.attemptStartedAt)
        container.encodeIfPresent(sequence, forKey = CodingKeys.sequence)
        container.encodeIfPresent(score, forKey = CodingKeys.score)
        container.encodeIfPresent(linesCleared, forKey = CodingKeys.linesCleared)
        container.encodeIfPresent(powerupsActivated, forKey = CodingKeys.powerupsActivated)
        container.encodeIfPresent(usedPowerupIDs, forKey = CodingKeys.usedPowerupIDs)
        container.encodeIfPresent(finisherID, forKey = CodingKeys.finisherID)
        container.encodeIfPresent(elapsedMilliseconds, forKey = CodingKeys.elapsedMilliseconds)
        container.encodeIfPresent(capturedAt, forKey = CodingKeys.capturedAt)
        container.encodeIfPresent(sealedFlag, forKey = CodingKeys.sealedFlag)
        container.encodeIfPresent(sealReason, forKey = CodingKeys.sealReason)
        container.encodeIfPresent(replayExpiresAt, forKey = CodingKeys.replayExpiresAt)
    }

    /**
     * Every property is nullable and starts as null. Each setter calls willmutate before storing
     * and didmutate after, so any assignment, including those in the constructors, is reported to
     * the MutableStruct machinery.
     */
    internal var schemaVersion: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var kind: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var attemptID: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var occurrenceID: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var playerID: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var playerDisplayName: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var identityProvider: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Holds base64 text produced from the avatar bytes, not the raw bytes themselves.
     */
    internal var avatarPNGData: TournamentCheckpointWebBytesField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var modifiersVersion: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var attemptScoreMethod: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var scoringMethod: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var maxAttempts: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Null for any payload whose record schema version is below the current constant, as well as
     * when the decoded input had no saveSlot key.
     */
    internal var saveSlot: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var attemptSlot: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var buildVersion: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Holds milliseconds since 1970 as a rounded Double, not seconds.
     */
    internal var attemptStartedAt: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var sequence: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var score: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var linesCleared: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var powerupsActivated: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Null both when no powerups were used and when the key was missing on decode.
     */
    internal var usedPowerupIDs: TournamentCheckpointWebStringListField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finisherID: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var elapsedMilliseconds: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var capturedAt: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Uses 1.0 and 0.0 for true and false, and is encoded under the key "sealed".
     */
    internal var sealedFlag: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var sealReason: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Null when the record has no replay expiry; otherwise milliseconds since 1970.
     */
    internal var replayExpiresAt: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Copy constructor used only by scopy. It assigns every property from the source object, so a
     * property added to the class must also be added here, or copies will silently reset it to
     * null.
     */
    @Suppress("NAME_SHADOWING")
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
        val copy = copy as TournamentCheckpointWebFields
        // These assignments go through the setters, so the mutation hooks fire on the new object
        // while it is being filled in.
        this.schemaVersion = copy.schemaVersion
        this.kind = copy.kind
        this.attemptID = copy.attemptID
        this.occurrenceID = copy.occurrenceID
        this.playerID = copy.playerID
        this.playerDisplayName = copy.playerDisplayName
        this.identityProvider = copy.identityProvider
        this.avatarPNGData = copy.avatarPNGData
        this.modifiersVersion = copy.modifiersVersion
        this.attemptScoreMethod = copy.attemptScoreMethod
        this.scoringMethod = copy.scoringMethod
        this.maxAttempts = copy.maxAttempts
        this.saveSlot = copy.saveSlot
        this.attemptSlot = copy.attemptSlot
        this.buildVersion = copy.buildVersion
        this.attemptStartedAt = copy.attemptStartedAt
        this.sequence = copy.sequence
        this.score = copy.score
        this.linesCleared = copy.linesCleared
        this.powerupsActivated = copy.powerupsActivated
        this.usedPowerupIDs = copy.usedPowerupIDs
        this.finisherID = copy.finisherID
        this.elapsedMilliseconds = copy.elapsedMilliseconds
        this.capturedAt = copy.capturedAt
        this.sealedFlag = copy.sealedFlag
        this.sealReason = copy.sealReason
        this.replayExpiresAt = copy.replayExpiresAt
    }

    /**
     * Required by MutableStruct. This class declares the update callback with no initial value and
     * leaves it to the skip.lib runtime to set.
     */
    override var supdate: ((Any) -> Unit)? = null
    /**
     * Required by MutableStruct. The mutation counter starts at zero; this class only declares it
     * and never changes it directly.
     */
    override var smutatingcount = 0

    /**
     * Produces a new object with the same property values by way of the private copy constructor.
     */
    override fun scopy(): MutableStruct = TournamentCheckpointWebFields(this)

    /**
     * Exposes decoding as init(from:) so generic Decodable code can build this type from a
     * Decoder, delegating to the decoding constructor.
     */
    companion object: DecodableCompanion<TournamentCheckpointWebFields> {
        override fun init(from: Decoder): TournamentCheckpointWebFields = TournamentCheckpointWebFields(from = from)

        // Lets code inside the companion write CodingKeys(rawValue) as a call, which forwards to
        // CodingKeys.init and returns null for unknown key strings.
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
