/*
 * Holds a decoded web query response: an optional list of tournament records, a continuation
 * marker and two server error fields, kept as a mutable value type. Each property setter wraps the
 * assignment in willmutate and didmutate so the MutableStruct hooks (supdate, smutatingcount) can
 * react. The records property is also passed through sref on both get and set. Instances come from
 * the constructor, from scopy, or from a Decoder through the companion's init, and encode writes
 * them back out.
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
import skip.lib.isEmpty
import skip.lib.sref

class TournamentCloudKitWebQueryResponse: Codable, MutableStruct {

    internal var records: skip.lib.Array<TournamentCloudKitWebRecord>? = null
    get() = field.sref({ assignRecords(this, it) })
    set(newValue) {
        // Stores the sref result of the incoming array instead of the caller's reference.
        @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
        willmutate()
        field = newValue
        didmutate()
    }
    internal var continuationMarker: String? = null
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

    internal constructor(records: skip.lib.Array<TournamentCloudKitWebRecord>? = null, continuationMarker: String? = null, serverErrorCode: String? = null, reason: String? = null) {
        this.records = records
        this.continuationMarker = continuationMarker
        this.serverErrorCode = serverErrorCode
        this.reason = reason
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Rebuilds from the four current fields only; the copy starts with supdate null and
     * smutatingcount 0.
     */
    override fun scopy(): MutableStruct = TournamentCloudKitWebQueryResponse(records, continuationMarker, serverErrorCode, reason)

    @Throws(Error::class)
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Decode the optional records list element by element
        this.records = if (container.contains(CodingKeys.records) && !container.decodeNil(CodingKeys.records)) {
            val recordsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.records)
            val list = ArrayList<TournamentCloudKitWebRecord>()
            while (!recordsContainer.isAtEnd) {
                list.add(recordsContainer.decode(TournamentCloudKitWebRecord::class) as TournamentCloudKitWebRecord)
            }
            skip.lib.Array<TournamentCloudKitWebRecord>(list, true)
        } else {
            null
        }
        // A missing key leaves the field null here instead of throwing.
        this.continuationMarker = container.decodeIfPresent(String::class, forKey = CodingKeys.continuationMarker)
        this.serverErrorCode = container.decodeIfPresent(String::class, forKey = CodingKeys.serverErrorCode)
        this.reason = container.decodeIfPresent(String::class, forKey = CodingKeys.reason)
    }

    @Throws(Error::class)
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // Null fields are left out of the output, so decoding that output gives null for them
        // again.
        container.encodeIfPresent(records, forKey = CodingKeys.records)
        container.encodeIfPresent(continuationMarker, forKey = CodingKeys.continuationMarker)
        container.encodeIfPresent(serverErrorCode, forKey = CodingKeys.serverErrorCode)
        container.encodeIfPresent(reason, forKey = CodingKeys.reason)
    }

    // Prefers a non-empty reason, otherwise falls back to the server error code
    internal val serverErrorDescription: String?
        get() {
            val reason = reason
            // An empty reason counts as absent: with reason "" and serverErrorCode "E1" the result
            // is "E1", and with both null it is null.
            if (reason != null && !reason.isEmpty) {
                return reason
            }
            return serverErrorCode
        }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        records("records"),
        continuationMarker("continuationMarker"),
        serverErrorCode("serverErrorCode"),
        reason("reason");

        companion object {

             /**
              * Maps a raw key string to its case, and any other string to null.
              */
             fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "records" -> CodingKeys.records
                    "continuationMarker" -> CodingKeys.continuationMarker
                    "serverErrorCode" -> CodingKeys.serverErrorCode
                    "reason" -> CodingKeys.reason
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentCloudKitWebQueryResponse> {
        @JvmStatic @JvmName("assignRecords")
        internal fun assignRecords(owner: TournamentCloudKitWebQueryResponse, value: skip.lib.Array<TournamentCloudKitWebRecord>?): Unit? {
            owner.records = value
            return Unit
        }

        override fun init(from: Decoder): TournamentCloudKitWebQueryResponse = TournamentCloudKitWebQueryResponse(from = from)

        /**
         * Lets companion code call CodingKeys(rawValue) as if it were a constructor.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
