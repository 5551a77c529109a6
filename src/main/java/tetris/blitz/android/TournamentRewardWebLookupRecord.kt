/*
 * Wraps a single record name and round-trips it through skip.lib's keyed Codable containers under
 * the key "recordName". encode and the decoding constructor use the same CodingKeys entry, so what
 * one writes the other reads. Decoders enter through the companion's init(from:), which forwards
 * to the decoding constructor.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class TournamentRewardWebLookupRecord : Codable {
    internal val recordName: String

    internal constructor(recordName: String) {
        this.recordName = recordName
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordName, forKey = CodingKeys.recordName)
    }

    /**
     * The key is required: decode returns a non-optional String, so there is no default when the
     * entry is absent.
     */
    internal constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        recordName = container.decode(String::class, forKey = CodingKeys.recordName)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        recordName("recordName");

        internal companion object {
            /**
             * Returns null for any string other than "recordName", the only key this type reads or
             * writes.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    else -> null
                }
            }
        }
    }

    companion object : DecodableCompanion<TournamentRewardWebLookupRecord> {
        override fun init(from: Decoder): TournamentRewardWebLookupRecord = TournamentRewardWebLookupRecord(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
