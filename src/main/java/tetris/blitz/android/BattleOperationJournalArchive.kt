/*
 * Holds a battle operation journal as a value-style record: a schema version, the operations still
 * queued, and the IDs of finished operations, all read from and written to a keyed container under
 * three string keys. Each setter wraps its write in willmutate/didmutate so the MutableStruct
 * machinery can track changes made in place. The array getters pass sref a callback built from
 * BattleJournalArchiveThunk, and the companion's assign functions write a value back through the
 * matching setter.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.sref

class BattleOperationJournalArchive: Codable, MutableStruct {

    /**
     * Although it is an Int, it still goes through the mutation hooks so that changing it counts
     * as a mutation like the arrays do.
     */
    internal var schemaVersion: Int
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var pendingOperations: skip.lib.Array<CrossPlatformBattleOperation>
        get() = field.sref({ BattleJournalArchiveThunk(this, 1).invoke(it) })
        set(newValue) {
            // The shadowed name holds the result of sref(), so the assignment below stores that
            // result and not the caller's argument.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var completedOperationIDs: skip.lib.Array<String>
        get() = field.sref({ BattleJournalArchiveThunk(this, 0).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * With no arguments, this builds an empty archive at currentSchemaVersion, which is 1.
     */
    internal constructor(schemaVersion: Int = BattleOperationJournalArchive.currentSchemaVersion, pendingOperations: skip.lib.Array<CrossPlatformBattleOperation> = arrayOf(), completedOperationIDs: skip.lib.Array<String> = arrayOf()) {
        this.schemaVersion = schemaVersion
        this.pendingOperations = pendingOperations
        this.completedOperationIDs = completedOperationIDs
    }

    /**
     * All three keys are read with no fallback, so input that lacks any of them fails to decode
     * instead of taking the constructor defaults.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
            val pendingOperationsDecoder = container.nestedUnkeyedContainer(forKey = CodingKeys.pendingOperations)
            var pendingOperationsDecodedArray: MutableList<CrossPlatformBattleOperation> = mutableListOf()
            // Reads elements one at a time until the nested container is used up. An empty array
            // gives an empty list, and a bad element stops the whole decode.
            while (!pendingOperationsDecoder.isAtEnd) {
                pendingOperationsDecodedArray.add(pendingOperationsDecoder.decode(CrossPlatformBattleOperation::class))
            }
            // The list is local and unused afterwards, so passing it with nocopy leaves no other
            // holder of it.
            pendingOperations = skip.lib.Array(pendingOperationsDecodedArray, nocopy = true)
            val completedOperationIDsDecoder = container.nestedUnkeyedContainer(forKey = CodingKeys.completedOperationIDs)
            var completedOperationIDsDecodedArray: MutableList<String> = mutableListOf()
            while (!completedOperationIDsDecoder.isAtEnd) {
                completedOperationIDsDecodedArray.add(completedOperationIDsDecoder.decode(String::class))
            }
            completedOperationIDs = skip.lib.Array(completedOperationIDsDecodedArray, nocopy = true)
    }

    /**
     * Writes the same three keys that the decoding constructor reads, so an encoded archive
     * decodes back to an equal one.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(pendingOperations, forKey = CodingKeys.pendingOperations)
        container.encode(completedOperationIDs, forKey = CodingKeys.completedOperationIDs)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        pendingOperations("pendingOperations"),
        completedOperationIDs("completedOperationIDs");

        companion object {
            /**
             * Maps a raw key string to its case and returns null for any name it does not know.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "pendingOperations" -> CodingKeys.pendingOperations
                    "completedOperationIDs" -> CodingKeys.completedOperationIDs
                    else -> null
                }
            }
        }
    }

    /**
     * Two archives are equal only when the version and both arrays match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleOperationJournalArchive) return false
        return this.schemaVersion == other.schemaVersion && this.pendingOperations == other.pendingOperations && this.completedOperationIDs == other.completedOperationIDs
    }

    override var smutatingcount = 0

    /**
     * The copy is built through the constructor, so each value passes through its setter.
     */
    override fun scopy(): MutableStruct = BattleOperationJournalArchive(schemaVersion, pendingOperations, completedOperationIDs)

    override var supdate: ((Any) -> Unit)? = null

    companion object: DecodableCompanion<BattleOperationJournalArchive> {
        // The properties' write-back lambdas, as BattleJournalArchiveThunk calls them.
        @JvmStatic @JvmName("assignCompletedOperationIDs")
        internal fun assignCompletedOperationIDs(archive: BattleOperationJournalArchive, value: skip.lib.Array<String>): Unit? {
            // Going through the property setter runs the mutation hooks. The non-null Unit return
            // fits the Unit? result type.
            archive.completedOperationIDs = value
            return Unit
        }

        @JvmStatic @JvmName("assignPendingOperations")
        internal fun assignPendingOperations(archive: BattleOperationJournalArchive, value: skip.lib.Array<CrossPlatformBattleOperation>): Unit? {
            archive.pendingOperations = value
            return Unit
        }

        internal val currentSchemaVersion = 1
        override fun init(from: Decoder): BattleOperationJournalArchive = BattleOperationJournalArchive(from = from)

        /**
         * Lets code in the companion call CodingKeys(rawValue) like a constructor. It returns null
         * for unknown strings, as init does.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
