/*
 * Holds the saved state of battle reward delivery: a schema version, the reward transactions still
 * pending, and the record names of receipts and battles already applied. It round-trips through
 * skip.lib Codable, reading and writing those four fields under the string keys in CodingKeys.
 * Every property setter runs between willmutate and didmutate. The array getters hand sref a
 * BattleRewardDeliveryArchiveCallback, whose write-back goes through the companion's assign
 * functions into the same setters. Equality and scopy both work over exactly those four fields.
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

class BattleRewardDeliveryArchive : Codable, MutableStruct {
    /**
     * Every parameter has a default, so a bare call gives an empty archive at
     * currentSchemaVersion; each assignment here goes through the property's custom setter, not
     * straight into the backing field.
     */
    constructor(schemaVersion: Int = Companion.currentSchemaVersion, pendingTransactions: Array<BattleRewardDeliveryTransaction> = arrayOf(), appliedReceiptRecordNames: Array<String> = arrayOf(), appliedBattleRecordNames: Array<String> = arrayOf()) {
        this.schemaVersion = schemaVersion
        this.pendingTransactions = pendingTransactions
        this.appliedReceiptRecordNames = appliedReceiptRecordNames
        this.appliedBattleRecordNames = appliedBattleRecordNames
    }

    /**
     * The decoder stores whatever number was written and never compares it to
     * currentSchemaVersion.
     */
    internal var schemaVersion: Int
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Each of the three array getters builds its callback with this archive and a distinct index:
     * 0 here, 2 for receipt names and 1 for battle names.
     */
    internal var pendingTransactions: Array<BattleRewardDeliveryTransaction>
        get() = field.sref({ BattleRewardDeliveryArchiveCallback(this, 0).invoke(it) })
        set(newValue) {
            // The incoming array goes through sref before willmutate runs, so the field keeps the
            // value sref returned rather than the caller's reference.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var appliedReceiptRecordNames: Array<String>
        get() = field.sref({ BattleRewardDeliveryArchiveCallback(this, 2).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var appliedBattleRecordNames: Array<String>
        get() = field.sref({ BattleRewardDeliveryArchiveCallback(this, 1).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
        // Reads the nested list element by element until isAtEnd, so an empty stored list gives an
        // empty array and element order is kept as stored.
        this.pendingTransactions = run {
            var this_return = container.nestedUnkeyedContainer(forKey = CodingKeys.pendingTransactions)
            val list = mutableListOf<BattleRewardDeliveryTransaction>()
            while (!this_return.isAtEnd) {
                list.add(this_return.decode(BattleRewardDeliveryTransaction::class) as BattleRewardDeliveryTransaction)
            }
            Array(list, true)
        }
        this.appliedReceiptRecordNames = run {
            var this_return = container.nestedUnkeyedContainer(forKey = CodingKeys.appliedReceiptRecordNames)
            val list = mutableListOf<String>()
            while (!this_return.isAtEnd) {
                list.add(this_return.decode(String::class) as String)
            }
            Array(list, true)
        }
        this.appliedBattleRecordNames = run {
            var this_return = container.nestedUnkeyedContainer(forKey = CodingKeys.appliedBattleRecordNames)
            val list = mutableListOf<String>()
            while (!this_return.isAtEnd) {
                list.add(this_return.decode(String::class) as String)
            }
            Array(list, true)
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // Writes all four keys on every encode, even for empty arrays, so an archive this method
        // wrote has every key the decoding constructor reads.
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(pendingTransactions, forKey = CodingKeys.pendingTransactions)
        container.encode(appliedReceiptRecordNames, forKey = CodingKeys.appliedReceiptRecordNames)
        container.encode(appliedBattleRecordNames, forKey = CodingKeys.appliedBattleRecordNames)
    }

    /**
     * Raw values equal the property names, and init(rawValue) returns null for any other string.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        pendingTransactions("pendingTransactions"),
        appliedReceiptRecordNames("appliedReceiptRecordNames"),
        appliedBattleRecordNames("appliedBattleRecordNames");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "pendingTransactions" -> CodingKeys.pendingTransactions
                    "appliedReceiptRecordNames" -> CodingKeys.appliedReceiptRecordNames
                    "appliedBattleRecordNames" -> CodingKeys.appliedBattleRecordNames
                    else -> null
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Compares the four stored fields and leaves out smutatingcount and supdate, so two
        // archives with the same data are equal whatever their mutation state.
        if (other !is BattleRewardDeliveryArchive) return false
        return schemaVersion == other.schemaVersion && pendingTransactions == other.pendingTransactions && appliedReceiptRecordNames == other.appliedReceiptRecordNames && appliedBattleRecordNames == other.appliedBattleRecordNames
    }

    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    /**
     * Builds a new archive from the four current values through the constructor; the copy starts
     * with smutatingcount 0 and no supdate.
     */
    override fun scopy(): MutableStruct = BattleRewardDeliveryArchive(schemaVersion, pendingTransactions, appliedReceiptRecordNames, appliedBattleRecordNames)

    companion object: DecodableCompanion<BattleRewardDeliveryArchive> {
        // The properties' write-back lambdas, as BattleRewardDeliveryArchiveCallback calls them.
        @JvmStatic @JvmName("assignPendingTransactions")
        internal fun assignPendingTransactions(archive: BattleRewardDeliveryArchive, value: Array<BattleRewardDeliveryTransaction>): Unit? {
            archive.pendingTransactions = value
            return Unit
        }

        @JvmStatic @JvmName("assignAppliedBattleRecordNames")
        internal fun assignAppliedBattleRecordNames(archive: BattleRewardDeliveryArchive, value: Array<String>): Unit? {
            archive.appliedBattleRecordNames = value
            return Unit
        }

        @JvmStatic @JvmName("assignAppliedReceiptRecordNames")
        internal fun assignAppliedReceiptRecordNames(archive: BattleRewardDeliveryArchive, value: Array<String>): Unit? {
            archive.appliedReceiptRecordNames = value
            return Unit
        }

        // Used only as the constructor default; decoded archives keep their stored version.
        internal val currentSchemaVersion = 1
        override fun init(from: Decoder): BattleRewardDeliveryArchive = BattleRewardDeliveryArchive(from = from)

        // Lets companion code call CodingKeys(rawValue = ...) and get null back for an unknown
        // key, by delegating to CodingKeys.init.
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
