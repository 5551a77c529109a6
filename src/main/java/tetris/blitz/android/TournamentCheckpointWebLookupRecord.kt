package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

/**
 * Names one record to look up by recordName alone. No other key is read or written.
 */
private class TournamentCheckpointWebLookupRecord: Codable {
    internal val recordName: String

                @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Required: a missing key or a non-string value fails decoding. The name itself is not
        // checked.
        this.recordName = container.decode(String::class, forKey = CodingKeys.recordName)
    }

    constructor(recordName: String) {
        this.recordName = recordName
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(this.recordName, forKey = CodingKeys.recordName)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordName("recordName");

        companion object {
            /**
             * Only the exact string "recordName" maps to a key, and anything else yields null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentCheckpointWebLookupRecord> {
        private fun CodingKeys(rawValue: String): CodingKeys? {
            return CodingKeys.init(rawValue)
        }

        override fun init(from: Decoder): TournamentCheckpointWebLookupRecord = TournamentCheckpointWebLookupRecord(from = from)
    }
}
