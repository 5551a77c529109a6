/*
 * Models one tournament record as a JSON object in which every field is wrapped in a small typed
 * object, and converts that object to and from JSON through Codable. Decoding goes through the
 * Decoder constructor, which looks up each key via CodingKeys and leaves any absent key as null.
 * Encoding writes back only the non-null fields under the same keys, so a record that is read and
 * written again keeps its missing fields missing. Every property setter reports its change through
 * the MutableStruct hooks, and scopy builds a fresh instance from the current field objects.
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
 * All sixteen properties are optional and default to null, so calling the constructor with no
 * arguments gives a valid, empty field set that encodes no keys at all.
 */
internal class TournamentCloudKitWebFields: Codable, MutableStruct {
    /**
     * Each setter wraps the store in willmutate and didmutate. A new property needs the same
     * setter plus a constructor parameter, a CodingKeys entry, a decode line, an encode line and a
     * place in scopy; without any one of these the property is silently dropped on that path.
     */
    internal var schemaVersion: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var name: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var status: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var startDate: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var endDate: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var recurrenceFrequency: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var recurrenceTimeZoneIdentifier: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var recurrenceRuleJSON: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var displayPriority: TournamentCloudKitWebNumberField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var minBuildVersion: TournamentCloudKitWebStringField? = null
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
    internal var modifiersJSON: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rewardsJSON: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var leaderboardMode: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var gameCenterLeaderboardID: TournamentCloudKitWebStringField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The icon is the only field using the asset wrapper type, and it is decoded and encoded with
     * TournamentCloudKitWebAssetField in the same optional way as the others.
     */
    internal var iconAsset: TournamentCloudKitWebAssetField? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Both members are required by MutableStruct; nothing in this class reads or writes them
     * beyond these declarations.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    /**
     * Parameter order matters because scopy calls this constructor positionally. Several
     * neighbouring parameters share a type, such as startDate and endDate, so reordering them
     * without updating scopy would swap values and the compiler would not catch it. Assignments
     * here go through the custom setters, so the mutation hooks also run during construction.
     */
    constructor(schemaVersion: TournamentCloudKitWebNumberField? = null, name: TournamentCloudKitWebStringField? = null, status: TournamentCloudKitWebStringField? = null, startDate: TournamentCloudKitWebNumberField? = null, endDate: TournamentCloudKitWebNumberField? = null, recurrenceFrequency: TournamentCloudKitWebStringField? = null, recurrenceTimeZoneIdentifier: TournamentCloudKitWebStringField? = null, recurrenceRuleJSON: TournamentCloudKitWebStringField? = null, displayPriority: TournamentCloudKitWebNumberField? = null, minBuildVersion: TournamentCloudKitWebStringField? = null, modifiersVersion: TournamentCloudKitWebNumberField? = null, modifiersJSON: TournamentCloudKitWebStringField? = null, rewardsJSON: TournamentCloudKitWebStringField? = null, leaderboardMode: TournamentCloudKitWebStringField? = null, gameCenterLeaderboardID: TournamentCloudKitWebStringField? = null, iconAsset: TournamentCloudKitWebAssetField? = null) {
        this.schemaVersion = schemaVersion
        this.name = name
        this.status = status
        this.startDate = startDate
        this.endDate = endDate
        this.recurrenceFrequency = recurrenceFrequency
        this.recurrenceTimeZoneIdentifier = recurrenceTimeZoneIdentifier
        this.recurrenceRuleJSON = recurrenceRuleJSON
        this.displayPriority = displayPriority
        this.minBuildVersion = minBuildVersion
        this.modifiersVersion = modifiersVersion
        this.modifiersJSON = modifiersJSON
        this.rewardsJSON = rewardsJSON
        this.leaderboardMode = leaderboardMode
        this.gameCenterLeaderboardID = gameCenterLeaderboardID
        this.iconAsset = iconAsset
    }
    /**
     * decodeIfPresent turns each missing key into null. For example, a payload holding only name
     * and startDate yields an instance whose other fourteen properties are null. As in the other
     * constructor, each assignment passes through its setter and its hooks.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.schemaVersion = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.schemaVersion)
        // The name property is read under the CodingKeys entry name_, whose raw value is the JSON
        // key name. The underscore avoids clashing with the name property that every Kotlin enum
        // entry already has.
        this.name = container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.name_)
        this.status = container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.status)
        this.startDate = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.startDate)
        this.endDate = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.endDate)
        this.recurrenceFrequency = container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.recurrenceFrequency)
        this.recurrenceTimeZoneIdentifier = container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.recurrenceTimeZoneIdentifier)
        this.recurrenceRuleJSON = container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.recurrenceRuleJSON)
        this.displayPriority = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.displayPriority)
        this.minBuildVersion = container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.minBuildVersion)
        this.modifiersVersion = container.decodeIfPresent(TournamentCloudKitWebNumberField::class, forKey = CodingKeys.modifiersVersion)
        this.modifiersJSON = container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.modifiersJSON)
        this.rewardsJSON = container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.rewardsJSON)
        this.leaderboardMode = container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.leaderboardMode)
        this.gameCenterLeaderboardID = container.decodeIfPresent(TournamentCloudKitWebStringField::class, forKey = CodingKeys.gameCenterLeaderboardID)
        this.iconAsset = container.decodeIfPresent(TournamentCloudKitWebAssetField::class, forKey = CodingKeys.iconAsset)
    }

    /**
     * encodeIfPresent is used throughout, so a null property produces no key rather than a JSON
     * null. The keys written are the same ones the Decoder constructor reads, so decoding this
     * output yields the same set of present fields.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encodeIfPresent(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encodeIfPresent(name, forKey = CodingKeys.name_)
        container.encodeIfPresent(status, forKey = CodingKeys.status)
        container.encodeIfPresent(startDate, forKey = CodingKeys.startDate)
        container.encodeIfPresent(endDate, forKey = CodingKeys.endDate)
        container.encodeIfPresent(recurrenceFrequency, forKey = CodingKeys.recurrenceFrequency)
        container.encodeIfPresent(recurrenceTimeZoneIdentifier, forKey = CodingKeys.recurrenceTimeZoneIdentifier)
        container.encodeIfPresent(recurrenceRuleJSON, forKey = CodingKeys.recurrenceRuleJSON)
        container.encodeIfPresent(displayPriority, forKey = CodingKeys.displayPriority)
        container.encodeIfPresent(minBuildVersion, forKey = CodingKeys.minBuildVersion)
        container.encodeIfPresent(modifiersVersion, forKey = CodingKeys.modifiersVersion)
        container.encodeIfPresent(modifiersJSON, forKey = CodingKeys.modifiersJSON)
        container.encodeIfPresent(rewardsJSON, forKey = CodingKeys.rewardsJSON)
        container.encodeIfPresent(leaderboardMode, forKey = CodingKeys.leaderboardMode)
        container.encodeIfPresent(gameCenterLeaderboardID, forKey = CodingKeys.gameCenterLeaderboardID)
        container.encodeIfPresent(iconAsset, forKey = CodingKeys.iconAsset)
    }

    /**
     * Passes the current field objects to the main constructor in declaration order. The new
     * struct gets its own properties, but the wrapper objects themselves are shared by reference
     * with this instance.
     */
    override fun scopy(): MutableStruct = TournamentCloudKitWebFields(schemaVersion, name, status, startDate, endDate, recurrenceFrequency, recurrenceTimeZoneIdentifier, recurrenceRuleJSON, displayPriority, minBuildVersion, modifiersVersion, modifiersJSON, rewardsJSON, leaderboardMode, gameCenterLeaderboardID, iconAsset)

    /**
     * Maps each property to its JSON key. The raw value, not the entry name, is what appears in
     * the payload, which is why name_ carries the raw value name.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        name_("name"),
        status("status"),
        startDate("startDate"),
        endDate("endDate"),
        recurrenceFrequency("recurrenceFrequency"),
        recurrenceTimeZoneIdentifier("recurrenceTimeZoneIdentifier"),
        recurrenceRuleJSON("recurrenceRuleJSON"),
        displayPriority("displayPriority"),
        minBuildVersion("minBuildVersion"),
        modifiersVersion("modifiersVersion"),
        modifiersJSON("modifiersJSON"),
        rewardsJSON("rewardsJSON"),
        leaderboardMode("leaderboardMode"),
        gameCenterLeaderboardID("gameCenterLeaderboardID"),
        iconAsset("iconAsset");

        companion object {
            // Returns null for an unknown raw value
            fun init(rawValue: String): CodingKeys? {
                // This is the inverse of rawValue: init("name") returns name_, while init("name_")
                // or any key not listed here returns null.
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "name" -> CodingKeys.name_
                    "status" -> CodingKeys.status
                    "startDate" -> CodingKeys.startDate
                    "endDate" -> CodingKeys.endDate
                    "recurrenceFrequency" -> CodingKeys.recurrenceFrequency
                    "recurrenceTimeZoneIdentifier" -> CodingKeys.recurrenceTimeZoneIdentifier
                    "recurrenceRuleJSON" -> CodingKeys.recurrenceRuleJSON
                    "displayPriority" -> CodingKeys.displayPriority
                    "minBuildVersion" -> CodingKeys.minBuildVersion
                    "modifiersVersion" -> CodingKeys.modifiersVersion
                    "modifiersJSON" -> CodingKeys.modifiersJSON
                    "rewardsJSON" -> CodingKeys.rewardsJSON
                    "leaderboardMode" -> CodingKeys.leaderboardMode
                    "gameCenterLeaderboardID" -> CodingKeys.gameCenterLeaderboardID
                    "iconAsset" -> CodingKeys.iconAsset
                    else -> null
                }
            }
        }
    }

    /**
     * Lets generic decoding code build this type from a Decoder; init simply forwards to the
     * Decoder constructor.
     */
    companion object: DecodableCompanion<TournamentCloudKitWebFields> {
        override fun init(from: Decoder): TournamentCloudKitWebFields = TournamentCloudKitWebFields(from)

        /**
         * Gives the companion a constructor-style call, CodingKeys(rawValue), that forwards to
         * CodingKeys.init and so also yields null for unknown keys.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
