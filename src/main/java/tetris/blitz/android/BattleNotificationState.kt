/*
 * Holds a flag for whether battle updates were seeded, plus a list of records, as a mutable value
 * struct that can be encoded and decoded. Every property setter is wrapped in willmutate and
 * didmutate so the MutableStruct bookkeeping sees each change. scopy builds a fresh instance from
 * the current values. Coding uses the two CodingKeys: records are written as one array and read
 * back element by element.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.sref

internal class BattleNotificationState : MutableStruct, Codable {
    internal constructor(hasSeededBattleUpdates: Boolean = false, records: Array<BattleNotificationStateRecord> = arrayOf()) {
        this.hasSeededBattleUpdates = hasSeededBattleUpdates
        this.records = records
    }

    internal var hasSeededBattleUpdates: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Reads pass through sref with a callback that writes the result back into records, and new
     * values also pass through sref before being stored.
     */
    internal var records: Array<BattleNotificationStateRecord>
        get() = field.sref({ assignRecords(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    /**
     * Decoding reads the flag first, then pulls records from a nested unkeyed container until
     * isAtEnd, so an empty array yields empty records.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        hasSeededBattleUpdates = container.decode(Boolean::class, forKey = CodingKeys.hasSeededBattleUpdates)
        val recordsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.records)
        val list = ArrayList<BattleNotificationStateRecord>()
        while (!recordsContainer.isAtEnd) {
            list.add(recordsContainer.decode(BattleNotificationStateRecord::class) as BattleNotificationStateRecord)
        }
        records = Array(list, true)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BattleNotificationState) return false
        // Equality ignores supdate and smutatingcount and compares only the two stored values.
        return hasSeededBattleUpdates == other.hasSeededBattleUpdates && records == other.records
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(hasSeededBattleUpdates, forKey = CodingKeys.hasSeededBattleUpdates)
        container.encode(records, forKey = CodingKeys.records)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        hasSeededBattleUpdates("hasSeededBattleUpdates"),
        records("records");

        companion object {
            /**
             * Maps a raw key name back to its case, and any other name gives null.
             */
            fun init(rawValue: String): CodingKeys? = when (rawValue) {
                "hasSeededBattleUpdates" -> CodingKeys.hasSeededBattleUpdates
                "records" -> CodingKeys.records
                else -> null
            }
        }
    }

    /**
     * Passes the current flag and records, so the copy starts equal to this value.
     */
    override fun scopy(): MutableStruct = BattleNotificationState(hasSeededBattleUpdates, records)


    companion object: DecodableCompanion<BattleNotificationState> {
        @JvmStatic @JvmName("assignRecords")
        internal fun assignRecords(owner: BattleNotificationState, value: Array<BattleNotificationStateRecord>): Unit? {
            owner.records = value
            return Unit
        }

        @Suppress("NAME_SHADOWING")
        override fun init(from: Decoder): BattleNotificationState = BattleNotificationState(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
