/*
 * Encodes a query as a keyed object holding one recordType entry, named through the CodingKeys
 * enum.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class TournamentCloudKitWebQuery(internal val recordType: String): Encodable {

    @Suppress("NAME_SHADOWING")
    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordType, forKey = CodingKeys.recordType)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordType("recordType");

        companion object {

            /**
             * Maps a key name back to its CodingKeys case; any name other than recordType gives
             * null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordType" -> CodingKeys.recordType
                    else -> null
                }
            }
        }
    }

    companion object {

        /**
         * Lets the companion call CodingKeys like a failable constructor, forwarding to
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
