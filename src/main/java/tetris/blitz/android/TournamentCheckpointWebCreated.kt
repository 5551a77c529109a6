/*
 * Holds one Double that is read from and written to the key "timestamp" of a keyed container. The
 * companion's init lets generic decoding code build an instance by forwarding to the Decoder
 * constructor, and encode writes the same key, so values round-trip.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class TournamentCheckpointWebCreated: Codable {
    /**
     * Stored as given, with no unit, range or rounding rule applied here, so callers decide what
     * the number means.
     */
    internal val timestamp: Double

                @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.timestamp = container.decode(Double::class, forKey = CodingKeys.timestamp)
    }

    constructor(timestamp: Double) {
        this.timestamp = timestamp
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(this.timestamp, forKey = CodingKeys.timestamp)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        timestamp("timestamp");

        companion object {
            /**
             * Only the exact string "timestamp" maps to a key, and any other string, including a
             * different casing, returns null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "timestamp" -> CodingKeys.timestamp
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentCheckpointWebCreated> {
        private fun CodingKeys(rawValue: String): CodingKeys? {
            return CodingKeys.init(rawValue)
        }

        override fun init(from: Decoder): TournamentCheckpointWebCreated = TournamentCheckpointWebCreated(from = from)
    }
}
