/*
 * Holds one daily challenge set: an id, a start time in epoch milliseconds and its slots, with
 * Swift-style value semantics and Codable support. Reads of slots hand out a copy tied back to the
 * record, so edits to that copy go through the setter, which brackets the change with willmutate
 * and didmutate. The decoding constructor and encode use the same three keys, so an encoded record
 * decodes to an equal one.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.sref

internal class DailyChallengeSetRecord : Codable, MutableStruct {
    internal val id: String
    internal val startedAtMilliseconds: Long
    /**
     * The getter's copy calls assignSlots when it is mutated, so an edit such as record.slots[0] =
     * x updates this record rather than a detached array.
     */
    internal var slots: Array<DailyChallengeSlotRecord>
        get() = field.sref({ assignSlots(this, it) })
        set(newValue) {
            // Copying the incoming array keeps the caller's array from aliasing the stored one.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(id: String, startedAtMilliseconds: Long, slots: Array<DailyChallengeSlotRecord>) {
        this.id = id
        this.startedAtMilliseconds = startedAtMilliseconds
        this.slots = slots
    }

    internal val startedAt: Date
        get() = Date(timeIntervalSince1970 = startedAtMilliseconds.toDouble() / 1000.0)

    /**
     * Twelve hours is 43200 seconds, so startedAtMilliseconds 1500 gives a startedAt 1.5 s after
     * the epoch and an expiresAt 43201.5 s after it.
     */
    internal val expiresAt: Date
        get() = startedAt.addingTimeInterval(12.0 * 60.0 * 60.0)

    /**
     * Returns the first slot the filter accepts, or null when none does; if several slots share a
     * difficulty, only the earliest in slots is found.
     */
    internal fun slot(for_: DailyChallengeDifficulty): DailyChallengeSlotRecord? =
        slots.first { DailyChallengeFilter(for_, 1).invoke(it) as Boolean }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * The constructor's setter copies slots, so the new record does not share its array with this
     * one.
     */
    override fun scopy(): MutableStruct = DailyChallengeSetRecord(id, startedAtMilliseconds, slots)

    override fun equals(other: Any?): Boolean {
        if (other !is DailyChallengeSetRecord) return false
        return id == other.id && startedAtMilliseconds == other.startedAtMilliseconds && slots == other.slots
    }

    private enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        id("id"),
        startedAtMilliseconds("startedAtMilliseconds"),
        slots("slots");

        companion object {
            /**
             * An unknown name gives null rather than a key.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "id" -> CodingKeys.id
                    "startedAtMilliseconds" -> CodingKeys.startedAtMilliseconds
                    "slots" -> CodingKeys.slots
                    else -> null
                }
            }
        }
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.id = container.decode(String::class, forKey = CodingKeys.id)
        this.startedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.startedAtMilliseconds)
        val slotsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.slots)
        val slotsArray = ArrayList<DailyChallengeSlotRecord>()
        // Reads elements until the unkeyed container is exhausted, so an empty encoded list gives
        // an empty slots array.
        while (!slotsContainer.isAtEnd) {
            val wrapped = slotsContainer.decode(DailyChallengeSlotRecord::class)
            slotsArray.add(wrapped)
        }; this.slots = Array(slotsArray, true)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(id, forKey = CodingKeys.id)
        container.encode(startedAtMilliseconds, forKey = CodingKeys.startedAtMilliseconds)
        container.encode(slots, forKey = CodingKeys.slots)
    }

    companion object: DecodableCompanion<DailyChallengeSetRecord> {
        override fun init(from: Decoder): DailyChallengeSetRecord = DailyChallengeSetRecord(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        /** The slots' write-back, as ObjectArgDispatcher calls it. */
        @JvmStatic
        fun assignSlots(set: DailyChallengeSetRecord, slots: Array<DailyChallengeSlotRecord>): Unit? {
            // Assigning through the setter rather than the backing field keeps the mutation
            // notifications.
            set.slots = slots
            return Unit
        }

        /** The slot filter's body, as DailyChallengeFilter calls it. */
        @JvmStatic
        fun `cappedContinuePenalty$lambda$6`(difficulty: DailyChallengeDifficulty, slot: DailyChallengeSlotRecord): Boolean = slot.difficulty == difficulty
    }
}
