/*
 * Holds one tournament reward record's fields as a mutable value type that skip.lib can decode
 * from and encode to a keyed container. Each of the 23 properties is an optional wrapper, of type
 * TournamentCloudKitWebNumberField, TournamentCloudKitWebStringField,
 * TournamentRewardWebBytesField or TournamentRewardWebStringListField. The Decoder constructor
 * reads each property under its CodingKeys case, and encode writes it back under the same key,
 * leaving out nulls. Every setter calls willmutate before and didmutate after its write, so the
 * MutableStruct hooks run around each change. scopy builds a new instance from the current values,
 * and the companion exposes the decoding constructor through DecodableCompanion.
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
 * Every property defaults to null, so an instance with no fields set is valid, and any subset can
 * be present. To add a field, a maintainer must add it to the property list, both constructors,
 * encode, scopy, the CodingKeys cases and the when branch in CodingKeys.init. If any one of these
 * is missed, the field will be dropped on decode, on encode or on copy.
 */
internal class TournamentRewardWebFields : Codable, MutableStruct {
    /**
     * Every property below follows the same setter pattern. The backing field is written only
     * between willmutate and didmutate, so any value assigned through the setter, including in the
     * constructors, passes through the MutableStruct hooks.
     */
    internal var schemaVersion: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            // Runs before the backing field changes, so the MutableStruct hook sees the old value
            // still in place.
            willmutate()
            field = newValue
            // Runs only after the new value is stored, so anything notified through the
            // MutableStruct hooks reads the updated field.
            didmutate()
        }
    /**
     * Identifier values such as this one are kept as string-field wrappers. This class does no
     * validation or normalisation on them.
     */
    internal var tournamentID: TournamentCloudKitWebStringField? = null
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
    internal var modifiersVersion: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finalStandingCount: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rewardGrantCount: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var accountPlayerID: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var saveSlot: TournamentCloudKitWebNumberField? = null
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
     * This is the only property that uses the bytes-field wrapper. It is decoded, encoded and
     * copied like the others, with no image handling in this class.
     */
    internal var avatarPNGData: TournamentRewardWebBytesField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rank: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var objectiveScore: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var attemptCount: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * This property and rewardIDs use the string-list wrapper. The list is carried as one value
     * under a single key, not spread across several keys.
     */
    internal var usedPowerupIDs: TournamentRewardWebStringListField? = null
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
    internal var finalStandingRecordName: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finalRank: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rewardIDs: TournamentRewardWebStringListField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The payout is carried as a string-field wrapper. Nothing here parses or checks its contents,
     * so callers must interpret the text themselves.
     */
    internal var payoutJSON: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var grantRecordName: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * This property and claimedAt are number-field wrappers. This class performs no date
     * conversion, so any meaning of the number is left to the code that reads it.
     */
    internal var finalizedAt: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var claimedAt: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * The class has no primary constructor, so Kotlin runs the property initializers first.
     * supdate is therefore null and smutatingcount is 0 by the time these assignments call each
     * setter. Omitted arguments stay null, so for example TournamentRewardWebFields(rank = r)
     * gives one set field and 22 null ones.
     */
    constructor(schemaVersion: TournamentCloudKitWebNumberField? = null, tournamentID: TournamentCloudKitWebStringField? = null, occurrenceID: TournamentCloudKitWebStringField? = null, modifiersVersion: TournamentCloudKitWebNumberField? = null, finalStandingCount: TournamentCloudKitWebNumberField? = null, rewardGrantCount: TournamentCloudKitWebNumberField? = null, accountPlayerID: TournamentCloudKitWebStringField? = null, saveSlot: TournamentCloudKitWebNumberField? = null, playerDisplayName: TournamentCloudKitWebStringField? = null, identityProvider: TournamentCloudKitWebStringField? = null, avatarPNGData: TournamentRewardWebBytesField? = null, rank: TournamentCloudKitWebNumberField? = null, objectiveScore: TournamentCloudKitWebNumberField? = null, attemptCount: TournamentCloudKitWebNumberField? = null, usedPowerupIDs: TournamentRewardWebStringListField? = null, finisherID: TournamentCloudKitWebStringField? = null, finalStandingRecordName: TournamentCloudKitWebStringField? = null, finalRank: TournamentCloudKitWebNumberField? = null, rewardIDs: TournamentRewardWebStringListField? = null, payoutJSON: TournamentCloudKitWebStringField? = null, grantRecordName: TournamentCloudKitWebStringField? = null, finalizedAt: TournamentCloudKitWebNumberField? = null, claimedAt: TournamentCloudKitWebNumberField? = null) {
        this.schemaVersion = schemaVersion
        this.tournamentID = tournamentID
        this.occurrenceID = occurrenceID
        this.modifiersVersion = modifiersVersion
        this.finalStandingCount = finalStandingCount
        this.rewardGrantCount = rewardGrantCount
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.playerDisplayName = playerDisplayName
        this.identityProvider = identityProvider
        this.avatarPNGData = avatarPNGData
        this.rank = rank
        this.objectiveScore = objectiveScore
        this.attemptCount = attemptCount
        this.usedPowerupIDs = usedPowerupIDs
        this.finisherID = finisherID
        this.finalStandingRecordName = finalStandingRecordName
        this.finalRank = finalRank
        this.rewardIDs = rewardIDs
        this.payoutJSON = payoutJSON
        this.grantRecordName = grantRecordName
        this.finalizedAt = finalizedAt
        this.claimedAt = claimedAt
    }

    /**
     * Silences the warning for the parameter named from, which matches the Decoder argument label
     * used by skip.lib.
     */
    @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        // Every property is read from this one container, keyed by the CodingKeys enum below. A
        // key's raw string must match the stored key exactly, or the property stays null.
        val container = from.container(keyedBy = CodingKeys::class)
        // decodeIfPresent leaves the property null when its key is missing. As an example, input
        // holding only tournamentID and rank produces an instance with those 2 properties set and
        // the other 21 null, with no error raised for the missing keys.
        this.schemaVersion = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.schemaVersion)
        this.tournamentID = container.decodeIfPresent(TournamentCloudKitWebStringField::class, CodingKeys.tournamentID)
        this.occurrenceID = container.decodeIfPresent(TournamentCloudKitWebStringField::class, CodingKeys.occurrenceID)
        this.modifiersVersion = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.modifiersVersion)
        this.finalStandingCount = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.finalStandingCount)
        this.rewardGrantCount = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.rewardGrantCount)
        this.accountPlayerID = container.decodeIfPresent(TournamentCloudKitWebStringField::class, CodingKeys.accountPlayerID)
        this.saveSlot = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.saveSlot)
        this.playerDisplayName = container.decodeIfPresent(TournamentCloudKitWebStringField::class, CodingKeys.playerDisplayName)
        this.identityProvider = container.decodeIfPresent(TournamentCloudKitWebStringField::class, CodingKeys.identityProvider)
        this.avatarPNGData = container.decodeIfPresent(TournamentRewardWebBytesField::class, CodingKeys.avatarPNGData)
        this.rank = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.rank)
        this.objectiveScore = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.objectiveScore)
        this.attemptCount = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.attemptCount)
        this.usedPowerupIDs = container.decodeIfPresent(TournamentRewardWebStringListField::class, CodingKeys.usedPowerupIDs)
        this.finisherID = container.decodeIfPresent(TournamentCloudKitWebStringField::class, CodingKeys.finisherID)
        this.finalStandingRecordName = container.decodeIfPresent(TournamentCloudKitWebStringField::class, CodingKeys.finalStandingRecordName)
        this.finalRank = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.finalRank)
        this.rewardIDs = container.decodeIfPresent(TournamentRewardWebStringListField::class, CodingKeys.rewardIDs)
        this.payoutJSON = container.decodeIfPresent(TournamentCloudKitWebStringField::class, CodingKeys.payoutJSON)
        this.grantRecordName = container.decodeIfPresent(TournamentCloudKitWebStringField::class, CodingKeys.grantRecordName)
        this.finalizedAt = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.finalizedAt)
        this.claimedAt = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, CodingKeys.claimedAt)
    }

    /**
     * Writes the properties in the same order and under the same keys that the Decoder constructor
     * reads them.
     */
    override fun encode(to: Encoder) {
        // Declared with var to match how skip.lib keyed containers are used for encoding. All
        // writes below go into this single container.
        var container = to.container(keyedBy = CodingKeys::class)
        // encodeIfPresent omits null properties, so no key is written for them. Continuing the
        // earlier example, an instance with only tournamentID and rank set encodes just those 2
        // keys, and decoding that output restores the same 2 values with the rest null.
        container.encodeIfPresent(schemaVersion, CodingKeys.schemaVersion)
        container.encodeIfPresent(tournamentID, CodingKeys.tournamentID)
        container.encodeIfPresent(occurrenceID, CodingKeys.occurrenceID)
        container.encodeIfPresent(modifiersVersion, CodingKeys.modifiersVersion)
        container.encodeIfPresent(finalStandingCount, CodingKeys.finalStandingCount)
        container.encodeIfPresent(rewardGrantCount, CodingKeys.rewardGrantCount)
        container.encodeIfPresent(accountPlayerID, CodingKeys.accountPlayerID)
        container.encodeIfPresent(saveSlot, CodingKeys.saveSlot)
        container.encodeIfPresent(playerDisplayName, CodingKeys.playerDisplayName)
        container.encodeIfPresent(identityProvider, CodingKeys.identityProvider)
        container.encodeIfPresent(avatarPNGData, CodingKeys.avatarPNGData)
        container.encodeIfPresent(rank, CodingKeys.rank)
        container.encodeIfPresent(objectiveScore, CodingKeys.objectiveScore)
        container.encodeIfPresent(attemptCount, CodingKeys.attemptCount)
        container.encodeIfPresent(usedPowerupIDs, CodingKeys.usedPowerupIDs)
        container.encodeIfPresent(finisherID, CodingKeys.finisherID)
        container.encodeIfPresent(finalStandingRecordName, CodingKeys.finalStandingRecordName)
        container.encodeIfPresent(finalRank, CodingKeys.finalRank)
        container.encodeIfPresent(rewardIDs, CodingKeys.rewardIDs)
        container.encodeIfPresent(payoutJSON, CodingKeys.payoutJSON)
        container.encodeIfPresent(grantRecordName, CodingKeys.grantRecordName)
        container.encodeIfPresent(finalizedAt, CodingKeys.finalizedAt)
        container.encodeIfPresent(claimedAt, CodingKeys.claimedAt)
    }

    /**
     * Builds the copy through the first constructor, passing every current property value. The new
     * instance refers to the same wrapper objects as this one, and its own supdate and
     * smutatingcount start fresh at null and 0.
     */
    override fun scopy(): MutableStruct = TournamentRewardWebFields(schemaVersion = schemaVersion, tournamentID = tournamentID, occurrenceID = occurrenceID, modifiersVersion = modifiersVersion, finalStandingCount = finalStandingCount, rewardGrantCount = rewardGrantCount, accountPlayerID = accountPlayerID, saveSlot = saveSlot, playerDisplayName = playerDisplayName, identityProvider = identityProvider, avatarPNGData = avatarPNGData, rank = rank, objectiveScore = objectiveScore, attemptCount = attemptCount, usedPowerupIDs = usedPowerupIDs, finisherID = finisherID, finalStandingRecordName = finalStandingRecordName, finalRank = finalRank, rewardIDs = rewardIDs, payoutJSON = payoutJSON, grantRecordName = grantRecordName, finalizedAt = finalizedAt, claimedAt = claimedAt)

    /**
     * Required by MutableStruct. It starts as null and is not set anywhere in this class.
     */
    override var supdate: ((Any) -> Unit)? = null

    /**
     * Required by MutableStruct. It starts at 0 for each new instance, including copies made by
     * scopy.
     */
    override var smutatingcount: Int = 0

    /**
     * Each raw value equals its case name, so the stored key for a property is the property's own
     * name. Renaming either the case or its string changes the key, which stops existing data from
     * decoding into that property.
     */
    enum class CodingKeys(override val rawValue: String) : CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        tournamentID("tournamentID"),
        occurrenceID("occurrenceID"),
        modifiersVersion("modifiersVersion"),
        finalStandingCount("finalStandingCount"),
        rewardGrantCount("rewardGrantCount"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        playerDisplayName("playerDisplayName"),
        identityProvider("identityProvider"),
        avatarPNGData("avatarPNGData"),
        rank("rank"),
        objectiveScore("objectiveScore"),
        attemptCount("attemptCount"),
        usedPowerupIDs("usedPowerupIDs"),
        finisherID("finisherID"),
        finalStandingRecordName("finalStandingRecordName"),
        finalRank("finalRank"),
        rewardIDs("rewardIDs"),
        payoutJSON("payoutJSON"),
        grantRecordName("grantRecordName"),
        finalizedAt("finalizedAt"),
        claimedAt("claimedAt");

        companion object {
            /**
             * Maps a key string back to its case by exact, case-sensitive match. Any string not
             * listed returns null, for example "Rank" or an empty string. Each new case needs its
             * own branch here as well.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "tournamentID" -> CodingKeys.tournamentID
                    "occurrenceID" -> CodingKeys.occurrenceID
                    "modifiersVersion" -> CodingKeys.modifiersVersion
                    "finalStandingCount" -> CodingKeys.finalStandingCount
                    "rewardGrantCount" -> CodingKeys.rewardGrantCount
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    "playerDisplayName" -> CodingKeys.playerDisplayName
                    "identityProvider" -> CodingKeys.identityProvider
                    "avatarPNGData" -> CodingKeys.avatarPNGData
                    "rank" -> CodingKeys.rank
                    "objectiveScore" -> CodingKeys.objectiveScore
                    "attemptCount" -> CodingKeys.attemptCount
                    "usedPowerupIDs" -> CodingKeys.usedPowerupIDs
                    "finisherID" -> CodingKeys.finisherID
                    "finalStandingRecordName" -> CodingKeys.finalStandingRecordName
                    "finalRank" -> CodingKeys.finalRank
                    "rewardIDs" -> CodingKeys.rewardIDs
                    "payoutJSON" -> CodingKeys.payoutJSON
                    "grantRecordName" -> CodingKeys.grantRecordName
                    "finalizedAt" -> CodingKeys.finalizedAt
                    "claimedAt" -> CodingKeys.claimedAt
                    else -> null
                }
            }
        }
    }

    /**
     * Implementing DecodableCompanion lets generic skip.lib decoding code build this type from its
     * companion, without calling the constructor directly.
     */
    companion object : DecodableCompanion<TournamentRewardWebFields> {

        /**
         * Forwards to the Decoder constructor, so decoding through the companion and decoding
         * through the constructor behave identically.
         */
        override fun init(from: Decoder): TournamentRewardWebFields = TournamentRewardWebFields(from = from)

        /**
         * Lets code inside the companion write CodingKeys(rawValue = ...) as a call. It forwards
         * to CodingKeys.init, so it has the same null result for unknown strings.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
