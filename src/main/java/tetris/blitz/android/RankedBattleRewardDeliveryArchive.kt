/*
 * Holds the stored state of ranked battle reward delivery: a schema version, a list of pending
 * transactions, two lists of applied record names, and two optional lists for mystery reveal
 * receipts and their acknowledged names. The class behaves as a Skip value-type struct. Each array
 * setter passes the new value through sref and wraps the store in willmutate and didmutate. Each
 * array getter hands sref a RankedBattleRewardArchiveInvoker built from this archive and that
 * property's index. The companion has one restore function per array property, and each reassigns
 * that property through its setter. Decoding and encoding go through CodingKeys: the first four
 * fields are required, and the two optional lists are written only when non-null.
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

internal class RankedBattleRewardDeliveryArchive: Codable, MutableStruct {
    /**
     * schemaVersion is a plain Int, so its setter needs no sref step and only brackets the write
     * with the mutation hooks.
     */
    internal var schemaVersion: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Each array getter gives the invoker a distinct index, from 0 here through 4 on
     * acknowledgedMysteryRevealReceiptNames, following declaration order.
     */
    internal var pendingTransactions: Array<RankedBattleRewardDeliveryTransaction>
        get() = field.sref({ RankedBattleRewardArchiveInvoker(this, 0).invoke(it) })
        set(newValue) {
            // The incoming array goes through sref before the write, which is the same
            // value-semantics step the getter applies on the way out.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            // willmutate and didmutate pair around the store as MutableStruct expects, so the
            // field assignment must stay between them.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var appliedReceiptRecordNames: Array<String>
        get() = field.sref({ RankedBattleRewardArchiveInvoker(this, 1).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var appliedBattleRecordNames: Array<String>
        get() = field.sref({ RankedBattleRewardArchiveInvoker(this, 2).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Unlike the three arrays above, this list and the next one are nullable, so null (never set,
     * or absent in stored data) stays distinct from an empty array.
     */
    internal var pendingMysteryRevealReceipts: Array<CrossPlatformRankedBattleRewardReceipt>?
        get() = field.sref({ RankedBattleRewardArchiveInvoker(this, 3).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var acknowledgedMysteryRevealReceiptNames: Array<String>?
        get() = field.sref({ RankedBattleRewardArchiveInvoker(this, 4).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Every parameter has a default, so RankedBattleRewardDeliveryArchive() gives a version-1
     * archive with empty required arrays and null optional lists. The assignments below run the
     * custom setters, so each array passes through sref as it is stored.
     */
    constructor(
        schemaVersion: Int = RankedBattleRewardDeliveryArchive.currentSchemaVersion,
        pendingTransactions: Array<RankedBattleRewardDeliveryTransaction> = arrayOf(),
        appliedReceiptRecordNames: Array<String> = arrayOf(),
        appliedBattleRecordNames: Array<String> = arrayOf(),
        pendingMysteryRevealReceipts: Array<CrossPlatformRankedBattleRewardReceipt>? = null,
        acknowledgedMysteryRevealReceiptNames: Array<String>? = null
    ) {
        this.schemaVersion = schemaVersion
        this.pendingTransactions = pendingTransactions
        this.appliedReceiptRecordNames = appliedReceiptRecordNames
        this.appliedBattleRecordNames = appliedBattleRecordNames
        this.pendingMysteryRevealReceipts = pendingMysteryRevealReceipts
        this.acknowledgedMysteryRevealReceiptNames = acknowledgedMysteryRevealReceiptNames
    }

    /**
     * supdate and smutatingcount are the MutableStruct bookkeeping that the mutation hooks work
     * with, and supdate starts as null.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Builds a fresh archive from the current values in parameter order, and the constructor's
     * setters then apply sref to each array.
     */
    override fun scopy(): MutableStruct = RankedBattleRewardDeliveryArchive(schemaVersion, pendingTransactions, appliedReceiptRecordNames, appliedBattleRecordNames, pendingMysteryRevealReceipts, acknowledgedMysteryRevealReceiptNames)

    /**
     * Each raw value equals its case name and is the key written and read for that property.
     * Renaming a case changes the stored key, and data stored under the old key would no longer
     * decode.
     */
    internal enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        pendingTransactions("pendingTransactions"),
        appliedReceiptRecordNames("appliedReceiptRecordNames"),
        appliedBattleRecordNames("appliedBattleRecordNames"),
        pendingMysteryRevealReceipts("pendingMysteryRevealReceipts"),
        acknowledgedMysteryRevealReceiptNames("acknowledgedMysteryRevealReceiptNames");

        companion object {
            /**
             * Maps a stored key back to its case. Any other string, such as "version", gives null
             * rather than throwing.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "pendingTransactions" -> CodingKeys.pendingTransactions
                    "appliedReceiptRecordNames" -> CodingKeys.appliedReceiptRecordNames
                    "appliedBattleRecordNames" -> CodingKeys.appliedBattleRecordNames
                    "pendingMysteryRevealReceipts" -> CodingKeys.pendingMysteryRevealReceipts
                    "acknowledgedMysteryRevealReceiptNames" -> CodingKeys.acknowledgedMysteryRevealReceiptNames
                    else -> null
                }
            }
        }
    }

    /**
     * schemaVersion and the three required arrays must be present, and a missing key makes the
     * decoder fail. The stored version is taken as is, with no comparison against
     * currentSchemaVersion.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
        var pendingTransactionsArray = container.nestedUnkeyedContainer(forKey = CodingKeys.pendingTransactions)
        val pendingTransactionstmp_array = ArrayList<RankedBattleRewardDeliveryTransaction>()
        // Reads elements until the unkeyed container is exhausted. Each element comes from a
        // helper and is cast to RankedBattleRewardDeliveryTransaction, so a result of another type
        // raises a ClassCastException.
        while (!pendingTransactionsArray.isAtEnd) {
            pendingTransactionstmp_array.add(RankedBattleRewardDeliveryArchiveSpecialInlinedDecode13(pendingTransactionsArray) as RankedBattleRewardDeliveryTransaction)
        }
        // The ArrayList is local and not reused, so wrapping it with nocopy leaves no other
        // reference to the backing list.
        this.pendingTransactions = Array(pendingTransactionstmp_array, nocopy = true)
        var appliedReceiptRecordNamesArray = container.nestedUnkeyedContainer(forKey = CodingKeys.appliedReceiptRecordNames)
        val appliedReceiptRecordNamestmp_array = ArrayList<String>()
        while (!appliedReceiptRecordNamesArray.isAtEnd) {
            appliedReceiptRecordNamestmp_array.add(RankedBattleRewardDeliveryArchiveSpecialInlinedDecode15(appliedReceiptRecordNamesArray) as String)
        }
        this.appliedReceiptRecordNames = Array(appliedReceiptRecordNamestmp_array, nocopy = true)
        var appliedBattleRecordNamesArray = container.nestedUnkeyedContainer(forKey = CodingKeys.appliedBattleRecordNames)
        val appliedBattleRecordNamestmp_array = ArrayList<String>()
        while (!appliedBattleRecordNamesArray.isAtEnd) {
            appliedBattleRecordNamestmp_array.add(RankedBattleRewardDeliveryArchiveSpecialInlinedDecode28(appliedBattleRecordNamesArray) as String)
        }
        this.appliedBattleRecordNames = Array(appliedBattleRecordNamestmp_array, nocopy = true)
        // Optional lists: absent or null keys decode to null
        if (container.contains(CodingKeys.pendingMysteryRevealReceipts) && !container.decodeNil(forKey = CodingKeys.pendingMysteryRevealReceipts)) {
            var pendingMysteryRevealReceiptsArray = container.nestedUnkeyedContainer(forKey = CodingKeys.pendingMysteryRevealReceipts)
            val pendingMysteryRevealReceiptstmp_array = ArrayList<CrossPlatformRankedBattleRewardReceipt>()
            while (!pendingMysteryRevealReceiptsArray.isAtEnd) {
                pendingMysteryRevealReceiptstmp_array.add(pendingMysteryRevealReceiptsArray.decode(CrossPlatformRankedBattleRewardReceipt::class))
            }
            this.pendingMysteryRevealReceipts = Array(pendingMysteryRevealReceiptstmp_array, nocopy = true)
        } else {
            this.pendingMysteryRevealReceipts = null
        }
        // The same rule as for the receipts above applies here. A stored ["a"] gives an array of
        // one name, and an empty [] gives an empty array. A missing key or an explicit null gives
        // null.
        if (container.contains(CodingKeys.acknowledgedMysteryRevealReceiptNames) && !container.decodeNil(forKey = CodingKeys.acknowledgedMysteryRevealReceiptNames)) {
            var acknowledgedMysteryRevealReceiptNamesArray = container.nestedUnkeyedContainer(forKey = CodingKeys.acknowledgedMysteryRevealReceiptNames)
            val acknowledgedMysteryRevealReceiptNamestmp_array = ArrayList<String>()
            while (!acknowledgedMysteryRevealReceiptNamesArray.isAtEnd) {
                acknowledgedMysteryRevealReceiptNamestmp_array.add(acknowledgedMysteryRevealReceiptNamesArray.decode(String::class))
            }
            this.acknowledgedMysteryRevealReceiptNames = Array(acknowledgedMysteryRevealReceiptNamestmp_array, nocopy = true)
        } else {
            this.acknowledgedMysteryRevealReceiptNames = null
        }
    }

    /**
     * encodeIfPresent skips the two optional keys when they are null, so decoding the output gives
     * null for them again. An empty optional array is written as an empty list and decodes back as
     * empty.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(pendingTransactions, forKey = CodingKeys.pendingTransactions)
        container.encode(appliedReceiptRecordNames, forKey = CodingKeys.appliedReceiptRecordNames)
        container.encode(appliedBattleRecordNames, forKey = CodingKeys.appliedBattleRecordNames)
        container.encodeIfPresent(pendingMysteryRevealReceipts, forKey = CodingKeys.pendingMysteryRevealReceipts)
        container.encodeIfPresent(acknowledgedMysteryRevealReceiptNames, forKey = CodingKeys.acknowledgedMysteryRevealReceiptNames)
    }

    /**
     * Compares all six stored values. supdate and smutatingcount take no part, so two archives
     * holding the same data but with different observers are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RankedBattleRewardDeliveryArchive) return false
        return schemaVersion == other.schemaVersion && pendingTransactions == other.pendingTransactions && appliedReceiptRecordNames == other.appliedReceiptRecordNames && appliedBattleRecordNames == other.appliedBattleRecordNames && pendingMysteryRevealReceipts == other.pendingMysteryRevealReceipts && acknowledgedMysteryRevealReceiptNames == other.acknowledgedMysteryRevealReceiptNames
    }

    companion object: DecodableCompanion<RankedBattleRewardDeliveryArchive> {
        /**
         * This is the default version for archives built in code. Decoded archives keep whatever
         * version they were stored with.
         */
        internal val currentSchemaVersion = 1

        /**
         * Lets generic decoding code build an archive through the companion without naming the
         * secondary constructor.
         */
        override fun init(from: Decoder): RankedBattleRewardDeliveryArchive = RankedBattleRewardDeliveryArchive(from = from)

        // The array properties' write-backs, in their declaration order, as RankedBattleRewardArchiveInvoker calls them.
        @JvmStatic
        fun restorePending(archive: RankedBattleRewardDeliveryArchive, value: Array<RankedBattleRewardDeliveryTransaction>): Unit? {
            // Each restore function assigns through the property setter, so the value goes through
            // the same sref and mutation hooks as a direct write. The result is always Unit, never
            // null.
            archive.pendingTransactions = value
            return Unit
        }

        /**
         * Writes appliedReceiptRecordNames, the array at index 1 in declaration order.
         */
        @JvmStatic
        fun restoreDelivered(archive: RankedBattleRewardDeliveryArchive, value: Array<String>): Unit? {
            archive.appliedReceiptRecordNames = value
            return Unit
        }

        /**
         * Writes appliedBattleRecordNames, the array at index 2 in declaration order.
         */
        @JvmStatic
        fun restoreAcknowledged(archive: RankedBattleRewardDeliveryArchive, value: Array<String>): Unit? {
            archive.appliedBattleRecordNames = value
            return Unit
        }

        /**
         * Writes pendingMysteryRevealReceipts. The value parameter is non-null, so this path
         * cannot set the list back to null.
         */
        @JvmStatic
        fun restoreFailed(archive: RankedBattleRewardDeliveryArchive, value: Array<CrossPlatformRankedBattleRewardReceipt>): Unit? {
            archive.pendingMysteryRevealReceipts = value
            return Unit
        }

        /**
         * Writes acknowledgedMysteryRevealReceiptNames, the array at index 4. Like the previous
         * function, it takes only a non-null array.
         */
        @JvmStatic
        fun restoreExpired(archive: RankedBattleRewardDeliveryArchive, value: Array<String>): Unit? {
            archive.acknowledgedMysteryRevealReceiptNames = value
            return Unit
        }

        /**
         * Lets code in the companion write CodingKeys(rawValue) like a constructor call. It
         * forwards to init and returns null for unknown keys.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
