/*
 * Holds one record as read from or written to a keyed container: a name, a fields payload,
 * modification metadata, and an error code with a reason, all optional. Each setter wraps its
 * assignment in willmutate and didmutate for MutableStruct. The fields property also goes through
 * sref on both get and set. Decoding and encoding both go through CodingKeys. Keys that are absent
 * stay null on decode and are left out on encode, and scopy rebuilds a record from the current
 * property values.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.sref

internal class TournamentCloudKitWebRecord: Codable, MutableStruct {
    internal var recordName: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var fields: TournamentCloudKitWebFields? = null
        get() = field.sref({ assignFields(this, it) })
        set(newValue) {
            // sref is applied before willmutate, so the stored value is the one that sref returns,
            // not the raw argument.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var modified: TournamentCloudKitWebRecordMetadata? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var serverErrorCode: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var reason: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(recordName: String? = null, fields: TournamentCloudKitWebFields? = null, modified: TournamentCloudKitWebRecordMetadata? = null, serverErrorCode: String? = null, reason: String? = null) {
        this.recordName = recordName
        // Assigning through the property here runs the custom setter, so even the first value
        // passes through sref.
        this.fields = fields
        this.modified = modified
        this.serverErrorCode = serverErrorCode
        this.reason = reason
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordName("recordName"),
        fields("fields"),
        modified("modified"),
        serverErrorCode("serverErrorCode"),
        reason("reason");

        companion object {
            /**
             * Maps a raw key string to its case and returns null for any other string, so "reason"
             * gives reason and "Reason" gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    "fields" -> CodingKeys.fields
                    "modified" -> CodingKeys.modified
                    "serverErrorCode" -> CodingKeys.serverErrorCode
                    "reason" -> CodingKeys.reason
                    else -> null
                }
            }
        }
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // decodeIfPresent leaves a missing key as null, so an error reply with only
        // serverErrorCode and reason decodes with recordName, fields and modified all null.
        recordName = container.decodeIfPresent(String::class, forKey = CodingKeys.recordName)
        fields = container.decodeIfPresent(TournamentCloudKitWebFields::class, forKey = CodingKeys.fields)
        modified = container.decodeIfPresent(TournamentCloudKitWebRecordMetadata::class, forKey = CodingKeys.modified)
        serverErrorCode = container.decodeIfPresent(String::class, forKey = CodingKeys.serverErrorCode)
        reason = container.decodeIfPresent(String::class, forKey = CodingKeys.reason)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // encodeIfPresent skips null properties, so a record built with only recordName encodes to
        // a single key.
        container.encodeIfPresent(recordName, forKey = CodingKeys.recordName)
        container.encodeIfPresent(fields, forKey = CodingKeys.fields)
        container.encodeIfPresent(modified, forKey = CodingKeys.modified)
        container.encodeIfPresent(serverErrorCode, forKey = CodingKeys.serverErrorCode)
        container.encodeIfPresent(reason, forKey = CodingKeys.reason)
    }

    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null

    override fun scopy(): MutableStruct {
        // The values go back through the primary constructor, so fields passes through its setter
        // and sref again in the copy.
        return TournamentCloudKitWebRecord(recordName, fields, modified, serverErrorCode, reason)
    }

    companion object: DecodableCompanion<TournamentCloudKitWebRecord> {
        @JvmStatic @JvmName("assignFields")
        internal fun assignFields(owner: TournamentCloudKitWebRecord, value: TournamentCloudKitWebFields?): Unit? {
            owner.fields = value
            return Unit
        }

        override fun init(from: Decoder): TournamentCloudKitWebRecord = TournamentCloudKitWebRecord(from = from)

        /**
         * Forwards to CodingKeys.init, and an unknown name gives null.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
