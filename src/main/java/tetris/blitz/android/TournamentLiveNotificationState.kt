/*
 * Holds the saved state for live-tournament notifications: a flag for whether the currently live
 * occurrences have been seeded, the set of occurrence IDs already handled, and a map from an ID
 * string to a scheduled start date. It follows the MutableStruct value model. Each setter
 * surrounds its store with willmutate and didmutate, the collection getters hand sref a closure
 * that assigns back through the setter, and scopy builds a fresh instance. The state round-trips
 * through Codable using the CodingKeys names.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Dictionary
import skip.lib.DictionaryCodingKey
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.Set
import skip.lib.dictionaryOf
import skip.lib.setOf
import skip.lib.sref

internal class TournamentLiveNotificationState: MutableStruct, Codable {
    internal var hasSeededCurrentLiveOccurrences: Boolean
        set(newValue) {
            // willmutate before the store and didmutate after it let the MutableStruct bookkeeping
            // (smutatingcount, supdate) see every change made through this property.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var handledOccurrenceIDs: Set<String>
        get() = field.sref(TournamentNotificationMapper(this, 1) as (Set<String>) -> Unit)
        set(newValue) {
            // The incoming set is run through sref before it is stored, just as the getter runs
            // the stored value through sref on the way out.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var scheduledStartDates: Dictionary<String, Date>
        get() = field.sref(TournamentNotificationMapper(this, 0) as (Dictionary<String, Date>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentLiveNotificationState) return false
        // Only the three data fields are compared, so smutatingcount and supdate never affect
        // equality.
        return this.hasSeededCurrentLiveOccurrences == other.hasSeededCurrentLiveOccurrences && this.handledOccurrenceIDs == other.handledOccurrenceIDs && this.scheduledStartDates == other.scheduledStartDates
    }

    internal constructor(hasSeededCurrentLiveOccurrences: Boolean = false, handledOccurrenceIDs: Set<String> = setOf(), scheduledStartDates: Dictionary<String, Date> = dictionaryOf()) {
        this.hasSeededCurrentLiveOccurrences = hasSeededCurrentLiveOccurrences
        this.handledOccurrenceIDs = handledOccurrenceIDs
        this.scheduledStartDates = scheduledStartDates
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.hasSeededCurrentLiveOccurrences = container.decode(Boolean::class, forKey = CodingKeys.hasSeededCurrentLiveOccurrences)
        val handledOccurrenceIDsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.handledOccurrenceIDs)
        var handledOccurrenceIDs = mutableListOf<String>()
        // Reads the array element by element until isAtEnd; duplicates collapse when the list
        // becomes a Set, so ["a","b","a"] yields {a, b}.
        while (!handledOccurrenceIDsContainer.isAtEnd) {
            handledOccurrenceIDs.add(TournamentLiveNotificationStateSpecialInlinedDecode2(handledOccurrenceIDsContainer) as String)
        }
        this.handledOccurrenceIDs = Set<String>(handledOccurrenceIDs, true)
        // The nested container is keyed by DictionaryCodingKey, so each encoded key's stringValue
        // becomes the map key; {"occ1": date} becomes scheduledStartDates["occ1"] = date.
        val scheduledStartDatesContainer = container.nestedContainer(keyedBy = DictionaryCodingKey::class, forKey = CodingKeys.scheduledStartDates)
        var scheduledStartDates = dictionaryOf<String, Date>()
        for (key in scheduledStartDatesContainer.allKeys) {
            val value = TournamentLiveNotificationStateSpecialInlinedDecode26(scheduledStartDatesContainer, key) as Date
            scheduledStartDates[key.stringValue] = value
        }
        this.scheduledStartDates = scheduledStartDates
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(hasSeededCurrentLiveOccurrences, forKey = CodingKeys.hasSeededCurrentLiveOccurrences)
        // The set is written as an array and the map through encodeAsDictionary, matching the
        // unkeyed and keyed containers the decoder reads.
        container.encode(handledOccurrenceIDs, forKey = CodingKeys.handledOccurrenceIDs)
        container.encodeAsDictionary(scheduledStartDates, forKey = CodingKeys.scheduledStartDates)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        hasSeededCurrentLiveOccurrences("hasSeededCurrentLiveOccurrences"),
        handledOccurrenceIDs("handledOccurrenceIDs"),
        scheduledStartDates("scheduledStartDates");

        companion object {

            /**
             * Maps a raw string back to its key and returns null for any name not listed.
             */
            fun init(rawValue: String): TournamentLiveNotificationState.CodingKeys? = when (rawValue) {
                "hasSeededCurrentLiveOccurrences" -> TournamentLiveNotificationState.CodingKeys.hasSeededCurrentLiveOccurrences
                "handledOccurrenceIDs" -> TournamentLiveNotificationState.CodingKeys.handledOccurrenceIDs
                "scheduledStartDates" -> TournamentLiveNotificationState.CodingKeys.scheduledStartDates
                else -> null
            }
        }
    }

    companion object: DecodableCompanion<TournamentLiveNotificationState> {
        @JvmStatic
        fun applyHandledOccurrenceIDs(state: TournamentLiveNotificationState, handledOccurrenceIDs: Set<String>): Unit? {
            state.handledOccurrenceIDs = handledOccurrenceIDs
            return Unit
        }

        @JvmStatic
        fun applyScheduledStartDates(state: TournamentLiveNotificationState, scheduledStartDates: Dictionary<String, Date>): Unit? {
            state.scheduledStartDates = scheduledStartDates
            return Unit
        }

        /**
         * Lets generic decoding build this type through the Decoder constructor.
         */
        override fun init(from: Decoder): TournamentLiveNotificationState = TournamentLiveNotificationState(from = from)

        private fun CodingKeys(rawValue: String): TournamentLiveNotificationState.CodingKeys? = TournamentLiveNotificationState.CodingKeys.init(rawValue = rawValue)
    }

    /**
     * Copies all three data fields into a new instance, whose smutatingcount and supdate start
     * again at 0 and null.
     */
    override fun scopy(): MutableStruct {
        return TournamentLiveNotificationState(hasSeededCurrentLiveOccurrences = hasSeededCurrentLiveOccurrences, handledOccurrenceIDs = handledOccurrenceIDs, scheduledStartDates = scheduledStartDates)
    }

    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    override fun didmutate() {
        super.didmutate()
    }
    override fun willmutate() {
        super.willmutate()
    }
}
