/*
 * Holds the saved state for tournament reward delivery: a schema version, a list of pending
 * delivery transactions, and two lists of record names that have already been applied for grants
 * and for claims. The class acts as a mutable value type through MutableStruct, so each property
 * setter signals the mutation around its assignment. Each array getter returns its array through
 * sref, together with a callback tied to this archive. The class round-trips through Codable with
 * four keys named after the properties. Companion helpers each overwrite one property on a given
 * archive.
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

internal class TournamentRewardDeliveryArchive(
    schemaVersion: Int = 1,
    pendingTransactions: Array<TournamentRewardDeliveryTransaction> = arrayOf(),
    appliedGrantRecordNames: Array<String> = arrayOf(),
    appliedClaimRecordNames: Array<String> = arrayOf()
): MutableStruct, Codable {
    /**
     * Starts at 0 only as a placeholder, because init always assigns the constructor value, which
     * defaults to 1, the same value as currentSchemaVersion.
     */
    internal var schemaVersion: Int = 0
        set(newValue) {
            // Calling willmutate before the assignment and didmutate after it lets the
            // MutableStruct hooks see a complete change; the array setters below follow the same
            // pattern.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var pendingTransactions: Array<TournamentRewardDeliveryTransaction> = arrayOf()
        get() = field.sref(TournamentRewardDeliveryArchiveCallback(this, 0) as (Array<TournamentRewardDeliveryTransaction>) -> Unit)
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }
    internal var appliedGrantRecordNames: Array<String> = arrayOf()
        get() = field.sref(TournamentRewardDeliveryArchiveCallback(this, 1) as (Array<String>) -> Unit)
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }
    internal var appliedClaimRecordNames: Array<String> = arrayOf()
        get() = field.sref(TournamentRewardDeliveryArchiveCallback(this, 2) as (Array<String>) -> Unit)
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }

    init {
        // Assigning through the setters, not by field initializers, runs sref and the mutation
        // hooks for each constructor argument.
        this.schemaVersion = schemaVersion
        this.pendingTransactions = pendingTransactions
        this.appliedGrantRecordNames = appliedGrantRecordNames
        this.appliedClaimRecordNames = appliedClaimRecordNames
    }

    /**
     * Delegates to the default constructor, then replaces every property with the value decoded
     * for its key; the decoded schemaVersion is stored as read and is not compared with
     * currentSchemaVersion.
     */
    constructor(from: Decoder): this() {
        val container = from.container(keyedBy = CodingKeys::class)
        schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
        pendingTransactions = container.decode(Array::class, elementType = TournamentRewardDeliveryTransaction::class, forKey = CodingKeys.pendingTransactions)
        appliedGrantRecordNames = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.appliedGrantRecordNames)
        appliedClaimRecordNames = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.appliedClaimRecordNames)
    }

    /**
     * Writes the four properties under the same keys that the decoding constructor reads.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(pendingTransactions, forKey = CodingKeys.pendingTransactions)
        container.encode(appliedGrantRecordNames, forKey = CodingKeys.appliedGrantRecordNames)
        container.encode(appliedClaimRecordNames, forKey = CodingKeys.appliedClaimRecordNames)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        pendingTransactions("pendingTransactions"),
        appliedGrantRecordNames("appliedGrantRecordNames"),
        appliedClaimRecordNames("appliedClaimRecordNames");

        companion object {

            /**
             * Maps a key name back to its case; any other string, such as a misspelled key, yields
             * null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "pendingTransactions" -> CodingKeys.pendingTransactions
                    "appliedGrantRecordNames" -> CodingKeys.appliedGrantRecordNames
                    "appliedClaimRecordNames" -> CodingKeys.appliedClaimRecordNames
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentRewardDeliveryArchive> {
        @JvmStatic
        fun saveDeliveries(archive: TournamentRewardDeliveryArchive, pendingTransactions: Array<TournamentRewardDeliveryTransaction>): Unit? {
            archive.pendingTransactions = pendingTransactions
            return Unit
        }

        @JvmStatic
        fun mergeDeliveries(archive: TournamentRewardDeliveryArchive, appliedGrantRecordNames: Array<String>): Unit? {
            archive.appliedGrantRecordNames = appliedGrantRecordNames
            return Unit
        }

        @JvmStatic
        fun replaceDeliveries(archive: TournamentRewardDeliveryArchive, appliedClaimRecordNames: Array<String>): Unit? {
            archive.appliedClaimRecordNames = appliedClaimRecordNames
            return Unit
        }

        internal val currentSchemaVersion = 1

        /**
         * Decoding entry point reached through DecodableCompanion; it forwards to the decoding
         * constructor.
         */
        override fun init(from: Decoder): TournamentRewardDeliveryArchive = TournamentRewardDeliveryArchive(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }

    /**
     * Two archives are equal only when all four properties match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentRewardDeliveryArchive) return false
        return schemaVersion == other.schemaVersion && pendingTransactions == other.pendingTransactions && appliedGrantRecordNames == other.appliedGrantRecordNames && appliedClaimRecordNames == other.appliedClaimRecordNames
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount: Int = 0

    /**
     * Builds a new archive from the current values, with the constructor setters applying sref to
     * each array; the new instance starts with a null supdate and a zero smutatingcount.
     */
    override fun scopy(): MutableStruct = TournamentRewardDeliveryArchive(schemaVersion = schemaVersion, pendingTransactions = pendingTransactions, appliedGrantRecordNames = appliedGrantRecordNames, appliedClaimRecordNames = appliedClaimRecordNames)
}
