/*
 * Wraps one Double timestamp that cannot change after construction, and reads or writes it under
 * the single key "timestamp". The timestamp is required. Decoding uses decode rather than
 * decodeIfPresent, so a payload without a numeric timestamp fails to decode instead of producing a
 * default. The companion's init lets generic decoding build the type straight from a Decoder.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class TournamentCloudKitWebRecordMetadata: Codable {
    internal val timestamp: Double

    constructor(timestamp: Double) {
        this.timestamp = timestamp
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        timestamp("timestamp");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "timestamp" -> CodingKeys.timestamp
                    else -> null
                }
            }
        }
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        timestamp = container.decode(Double::class, forKey = CodingKeys.timestamp)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // The timestamp is never null, so the key is always written, unlike the optional keys on
        // the record.
        container.encode(timestamp, forKey = CodingKeys.timestamp)
    }

    companion object: DecodableCompanion<TournamentCloudKitWebRecordMetadata> {
        override fun init(from: Decoder): TournamentCloudKitWebRecordMetadata = TournamentCloudKitWebRecordMetadata(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
