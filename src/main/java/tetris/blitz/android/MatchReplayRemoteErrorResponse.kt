/*
 * Carries an error body with two optional strings, `error` and `code`, through the Skip Codable
 * bridge, so the body can be decoded from and encoded to keyed data. Decoding and encoding both go
 * through the `CodingKeys` enum, and a field that is absent on input stays null.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class MatchReplayRemoteErrorResponse: Codable {
    internal val error: String?
    internal val code: String?

    internal constructor(error: String? = null, code: String? = null) {
        this.error = error
        this.code = code
    }

    @Throws(Error::class)
    internal constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // `decodeIfPresent` turns an absent key into null instead of throwing, so an empty body
        // decodes to an instance with both fields null.
        error = container.decodeIfPresent(String::class, forKey = CodingKeys.error)
        code = container.decodeIfPresent(String::class, forKey = CodingKeys.code)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // `encodeIfPresent` leaves the key out when the value is null, so decoding this output
        // gives back the same nulls.
        container.encodeIfPresent(error, forKey = CodingKeys.error)
        container.encodeIfPresent(code, forKey = CodingKeys.code)
    }

    companion object: DecodableCompanion<MatchReplayRemoteErrorResponse> {
        override fun init(from: Decoder): MatchReplayRemoteErrorResponse = MatchReplayRemoteErrorResponse(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
    /**
     * Each case's raw value is the wire key. `init(rawValue)` maps a key string back to its case
     * and returns null for any other string.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        error("error"),
        code("code");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "error" -> CodingKeys.error
                    "code" -> CodingKeys.code
                    else -> null
                }
            }
        }
    }
}
