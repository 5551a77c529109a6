/*
 * Holds one web response of tournament reward records, plus an optional continuation marker and
 * optional error fields, and converts it to and from a keyed container named by CodingKeys. Every
 * property setter wraps its assignment in willmutate and didmutate, and scopy rebuilds an instance
 * from the same four values for the MutableStruct copy handling. serverErrorDescription reduces
 * the error fields to a single message.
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

class TournamentRewardWebResponse: MutableStruct, Codable {

    internal var records: Array<TournamentRewardWebRecord>? = null
        get() = field.sref({ applyRecords(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            // Each setter brackets its store with willmutate and didmutate, so the mutation hooks
            // run for every assignment, including those made in the constructors.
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

    internal constructor(
        records: Array<TournamentRewardWebRecord>? = null,
        continuationMarker: String? = null,
        serverErrorCode: String? = null,
        reason: String? = null
    ) {
        this.records = records
        this.continuationMarker = continuationMarker
        this.serverErrorCode = serverErrorCode
        this.reason = reason
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        records("records"),
        continuationMarker("continuationMarker"),
        serverErrorCode("serverErrorCode"),
        reason("reason");

        companion object {
            /**
             * Matches a raw key string to its case and gives null for any other string.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "continuationMarker" -> CodingKeys.continuationMarker
                    "reason" -> CodingKeys.reason
                    "records" -> CodingKeys.records
                    "serverErrorCode" -> CodingKeys.serverErrorCode
                    else -> null
                }
            }
        }
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // records becomes null when the key is missing or holds an explicit null. An empty JSON
        // array decodes to an empty Array, not null.
        records = if (container.contains(CodingKeys.records) && !container.decodeNil(CodingKeys.records)) {
            // Decode the nested list element by element.
            val nestedContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.records)
            val list = ArrayList<TournamentRewardWebRecord>()
            while (!nestedContainer.isAtEnd) {
                // Elements are read in order until the unkeyed container reports its end, so a
                // failing element aborts the whole decode.
                list.add(nestedContainer.decode(TournamentRewardWebRecord::class))
            }
            Array(list, true)
        } else null
        continuationMarker = container.decodeIfPresent(String::class, forKey = CodingKeys.continuationMarker)
        serverErrorCode = container.decodeIfPresent(String::class, forKey = CodingKeys.serverErrorCode)
        reason = container.decodeIfPresent(String::class, forKey = CodingKeys.reason)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // encodeIfPresent writes nothing for null fields, so an absent or null key stays absent
        // after a decode and re-encode.
        container.encodeIfPresent(records, forKey = CodingKeys.records)
        container.encodeIfPresent(continuationMarker, forKey = CodingKeys.continuationMarker)
        container.encodeIfPresent(serverErrorCode, forKey = CodingKeys.serverErrorCode)
        container.encodeIfPresent(reason, forKey = CodingKeys.reason)
    }

    /** Prefers `reason`, then `serverErrorCode`, then the first record that carries a server error code. */
    internal val serverErrorDescription: String?
        get() {
            // Empty strings are skipped, so reason "" with serverErrorCode "E42" yields "E42".
            reason?.let { value ->
                if (!value.isEmpty) {
                    return value
                }
            }
            serverErrorCode?.let { value ->
                if (!value.isEmpty) {
                    return value
                }
            }
            // This fallback only runs when both top-level fields are null or empty. It takes the
            // first record whose serverErrorCode is non-null and returns that record's reason if
            // present, else its code. An empty string is returned as is here.
            records?.first { it.serverErrorCode != null }?.let { entry ->
                return entry.reason ?: entry.serverErrorCode
            }
            return null
        }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    /**
     * The copy gets the same field values, and records passes through its setter's sref.
     */
    override fun scopy(): MutableStruct = TournamentRewardWebResponse(records, continuationMarker, serverErrorCode, reason)

    companion object: DecodableCompanion<TournamentRewardWebResponse> {
        @JvmStatic @JvmName("applyRecords")
        internal fun applyRecords(owner: TournamentRewardWebResponse, value: Array<TournamentRewardWebRecord>?): Unit? {
            owner.records = value
            return Unit
        }

        override fun init(from: Decoder): TournamentRewardWebResponse = TournamentRewardWebResponse(from)


        private fun codingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
