/*
 * Models a server reply about tournament checkpoints with four optional fields, plus an error
 * description derived from them. Each stored field's setter brackets its assignment with
 * willmutate and didmutate, so MutableStruct tracking sees every change. The records field also
 * goes through sref on both read and write. The decoding constructor and the member-wise
 * constructor both assign through these setters.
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

class TournamentCheckpointWebResponse: Codable, MutableStruct {
    /**
     * The getter passes sref a closure that stores any array it receives back into records via
     * applyRecords.
     */
    internal var records: Array<TournamentCheckpointWebRecord>? = null
        get() = field.sref({ applyRecords(this, it) })
        set(newValue) {
            // Shadowing newValue makes the field store the sref result rather than the raw
            // argument.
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

    /**
     * Prefers a non-empty reason, then a non-empty serverErrorCode, then a value taken from the
     * records. For example, reason "" with serverErrorCode "E1" yields "E1". If both are empty or
     * null and records is null, the result is null.
     */
    internal val serverErrorDescription: String?
        get() {
            val serverReason = reason
            if (serverReason != null && !serverReason.isEmpty) {
                return serverReason
            }
            val code = serverErrorCode
            if (code != null && !code.isEmpty) {
                return code
            }
            // Fall back to the first record that carries an error code
            records?.first { record -> record.serverErrorCode != null }?.let { record ->
                return record.reason ?: record.serverErrorCode
            }
            return null
        }

    /**
     * The raw values equal the property names, so the keys in the encoded form match the field
     * names.
     */
    enum class CodingKeys(
            override val rawValue: String,
            @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null
        ): CodingKey, RawRepresentable<String> {
        records("records"),
        continuationMarker("continuationMarker"),
        serverErrorCode("serverErrorCode"),
        reason("reason");

        companion object {
            /**
             * Returns null for any string that is not one of the four keys.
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

    internal constructor(records: Array<TournamentCheckpointWebRecord>? = null, continuationMarker: String? = null, serverErrorCode: String? = null, reason: String? = null) {
        this.records = records
        this.continuationMarker = continuationMarker
        this.serverErrorCode = serverErrorCode
        this.reason = reason
    }

    /**
     * An absent key leaves the matching field null instead of making decoding fail.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        records = container.decodeIfPresent(Array::class, TournamentCheckpointWebRecord::class, forKey = CodingKeys.records)
        continuationMarker = container.decodeIfPresent(String::class, forKey = CodingKeys.continuationMarker)
        serverErrorCode = container.decodeIfPresent(String::class, forKey = CodingKeys.serverErrorCode)
        reason = container.decodeIfPresent(String::class, forKey = CodingKeys.reason)
    }

    /**
     * encodeIfPresent skips null fields, so a decode-then-encode round trip leaves out keys that
     * were missing.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encodeIfPresent(records, forKey = CodingKeys.records)
        container.encodeIfPresent(continuationMarker, forKey = CodingKeys.continuationMarker)
        container.encodeIfPresent(serverErrorCode, forKey = CodingKeys.serverErrorCode)
        container.encodeIfPresent(reason, forKey = CodingKeys.reason)
    }

    /**
     * Builds the copy through the member-wise constructor, so each value passes through its setter
     * again.
     */
    override fun scopy(): MutableStruct = TournamentCheckpointWebResponse(records, continuationMarker, serverErrorCode, reason)

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    companion object: DecodableCompanion<TournamentCheckpointWebResponse> {
        /**
         * Receives values from the closure in the records getter and returns Unit to match the
         * closure's Unit? result.
         */
        @JvmStatic @JvmName("applyRecords")
        internal fun applyRecords(owner: TournamentCheckpointWebResponse, value: Array<TournamentCheckpointWebRecord>?): Unit? {
            owner.records = value
            return Unit
        }

        /**
         * Lets decoding code that only knows the companion create instances through the Decoder
         * constructor.
         */
        override fun init(from: Decoder): TournamentCheckpointWebResponse = TournamentCheckpointWebResponse(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
