/*
 * Describes one replay upload still waiting to be sent, as an immutable record that is written to
 * and read back from a keyed container through the same nine CodingKeys. encode and the decoding
 * constructor mirror each other field by field, so a record round-trips to an equal one. The
 * Identifiable id is the operationID alone.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable

internal class MatchReplayPendingUpload: Codable, Identifiable<String> {
    /**
     * Also serves as id, but equals still compares it alongside every other field.
     */
    internal val operationID: String
    /**
     * Encoded and decoded as a nested value under the reference key, so its own coding rules apply
     * inside this record.
     */
    internal val reference: MatchReplayRemoteReference
    internal val contextIdentifier: String
    internal val ownerIdentifier: String
    internal val saveSlot: Int
    internal val durationMilliseconds: Long
    internal val createdAtMilliseconds: Long
    internal val completedAtMilliseconds: Long
    internal val localFileName: String

    /**
     * Stores each argument as given with no checks, so zero or negative times and slots pass
     * through unchanged.
     */
    constructor(operationID: String, reference: MatchReplayRemoteReference, contextIdentifier: String, ownerIdentifier: String, saveSlot: Int, durationMilliseconds: Long, createdAtMilliseconds: Long, completedAtMilliseconds: Long, localFileName: String) {
        this.operationID = operationID
        this.reference = reference
        this.contextIdentifier = contextIdentifier
        this.ownerIdentifier = ownerIdentifier
        this.saveSlot = saveSlot
        this.durationMilliseconds = durationMilliseconds
        this.createdAtMilliseconds = createdAtMilliseconds
        this.completedAtMilliseconds = completedAtMilliseconds
        this.localFileName = localFileName
    }

    /**
     * Equal only when all nine fields match; the as? cast turns null or any other type into false.
     */
    override fun equals(other: Any?): Boolean {
        val rhs_ = (other as? MatchReplayPendingUpload) ?: return false
        return operationID == rhs_.operationID && reference == rhs_.reference && contextIdentifier == rhs_.contextIdentifier && ownerIdentifier == rhs_.ownerIdentifier && saveSlot == rhs_.saveSlot && durationMilliseconds == rhs_.durationMilliseconds && createdAtMilliseconds == rhs_.createdAtMilliseconds && completedAtMilliseconds == rhs_.completedAtMilliseconds && localFileName == rhs_.localFileName
    }

    /**
     * Identity follows operationID alone, so two records for the same operation share an id even
     * when equals tells them apart.
     */
    override val id: String
        get() {
            return operationID
        }

    /**
     * Each raw value spells its case name, and these strings are the keys in the encoded form, so
     * renaming one changes both what is written and what can be read back.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        operationID("operationID"),
        reference("reference"),
        contextIdentifier("contextIdentifier"),
        ownerIdentifier("ownerIdentifier"),
        saveSlot("saveSlot"),
        durationMilliseconds("durationMilliseconds"),
        createdAtMilliseconds("createdAtMilliseconds"),
        completedAtMilliseconds("completedAtMilliseconds"),
        localFileName("localFileName");

        companion object {
            /**
             * Maps a raw key string back to its case; any other string, including one that differs
             * only in letter case, gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "operationID" -> CodingKeys.operationID
                    "reference" -> CodingKeys.reference
                    "contextIdentifier" -> CodingKeys.contextIdentifier
                    "ownerIdentifier" -> CodingKeys.ownerIdentifier
                    "saveSlot" -> CodingKeys.saveSlot
                    "durationMilliseconds" -> CodingKeys.durationMilliseconds
                    "createdAtMilliseconds" -> CodingKeys.createdAtMilliseconds
                    "completedAtMilliseconds" -> CodingKeys.completedAtMilliseconds
                    "localFileName" -> CodingKeys.localFileName
                    else -> null
                }
            }
        }
    }

    /**
     * Writes all nine fields under their keys with none optional, so every key appears in each
     * encoded record.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(operationID, forKey = CodingKeys.operationID)
        container.encode(reference, forKey = CodingKeys.reference)
        container.encode(contextIdentifier, forKey = CodingKeys.contextIdentifier)
        container.encode(ownerIdentifier, forKey = CodingKeys.ownerIdentifier)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(durationMilliseconds, forKey = CodingKeys.durationMilliseconds)
        container.encode(createdAtMilliseconds, forKey = CodingKeys.createdAtMilliseconds)
        container.encode(completedAtMilliseconds, forKey = CodingKeys.completedAtMilliseconds)
        container.encode(localFileName, forKey = CodingKeys.localFileName)
    }

    /**
     * Reads each field with a non-optional decode under the same keys that encode uses, so the
     * output of encode rebuilds an equal record.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.operationID = container.decode(String::class, forKey = CodingKeys.operationID)
        this.reference = container.decode(MatchReplayRemoteReference::class, forKey = CodingKeys.reference)
        this.contextIdentifier = container.decode(String::class, forKey = CodingKeys.contextIdentifier)
        this.ownerIdentifier = container.decode(String::class, forKey = CodingKeys.ownerIdentifier)
        this.saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
        this.durationMilliseconds = container.decode(Long::class, forKey = CodingKeys.durationMilliseconds)
        this.createdAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.createdAtMilliseconds)
        this.completedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.completedAtMilliseconds)
        this.localFileName = container.decode(String::class, forKey = CodingKeys.localFileName)
    }

    /**
     * Lets generic decoding code create an instance through init(from:), which forwards to the
     * decoding constructor.
     */
    companion object : DecodableCompanion<MatchReplayPendingUpload> {
        override fun init(from: Decoder): MatchReplayPendingUpload = MatchReplayPendingUpload(from = from)

        /**
         * Lets CodingKeys(rawValue) be called like a constructor inside the companion, forwarding
         * to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
