/*
 * Holds the reply to a match replay upload and converts it to and from a keyed coded form.
 * Encoding writes all six properties under the CodingKeys raw names. Decoding reads them back with
 * non-optional decodes, so every key must be present with the matching type. The companion's init
 * lets generic decoding code build instances through DecodableCompanion.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class MatchReplayUploadResponse: Codable {
    internal val replayID: String
    internal val downloadPath: String
    internal val sha256: String
    internal val sizeBytes: Long
    internal val completedAtMilliseconds: Long
    internal val expiresAtMilliseconds: Long

    constructor(
        replayID: String,
        downloadPath: String,
        sha256: String,
        sizeBytes: Long,
        completedAtMilliseconds: Long,
        expiresAtMilliseconds: Long,
    ) {
        this.replayID = replayID
        this.downloadPath = downloadPath
        this.sha256 = sha256
        this.sizeBytes = sizeBytes
        this.completedAtMilliseconds = completedAtMilliseconds
        this.expiresAtMilliseconds = expiresAtMilliseconds
    }

    /**
     * The raw values are exactly the property names, so the encoded field names equal the Kotlin
     * names, and renaming a case changes the coded format.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        replayID("replayID"),
        downloadPath("downloadPath"),
        sha256("sha256"),
        sizeBytes("sizeBytes"),
        completedAtMilliseconds("completedAtMilliseconds"),
        expiresAtMilliseconds("expiresAtMilliseconds");

        companion object {
            /**
             * The match is exact and case-sensitive: "sha256" gives CodingKeys.sha256, while
             * "SHA256" or any unlisted name gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "replayID" -> CodingKeys.replayID
                    "downloadPath" -> CodingKeys.downloadPath
                    "sha256" -> CodingKeys.sha256
                    "sizeBytes" -> CodingKeys.sizeBytes
                    "completedAtMilliseconds" -> CodingKeys.completedAtMilliseconds
                    "expiresAtMilliseconds" -> CodingKeys.expiresAtMilliseconds
                    else -> null
                }
            }
        }
    }

    /**
     * This must stay in step with constructor(from), which reads the same six keys.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(replayID, forKey = CodingKeys.replayID)
        container.encode(downloadPath, forKey = CodingKeys.downloadPath)
        container.encode(sha256, forKey = CodingKeys.sha256)
        container.encode(sizeBytes, forKey = CodingKeys.sizeBytes)
        container.encode(completedAtMilliseconds, forKey = CodingKeys.completedAtMilliseconds)
        container.encode(expiresAtMilliseconds, forKey = CodingKeys.expiresAtMilliseconds)
    }

    /**
     * A value written by encode(to) round-trips here, because both sides use the same keys and the
     * same String and Long types.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.replayID = container.decode(String::class, forKey = CodingKeys.replayID)
        this.downloadPath = container.decode(String::class, forKey = CodingKeys.downloadPath)
        this.sha256 = container.decode(String::class, forKey = CodingKeys.sha256)
        this.sizeBytes = container.decode(Long::class, forKey = CodingKeys.sizeBytes)
        this.completedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.completedAtMilliseconds)
        this.expiresAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.expiresAtMilliseconds)
    }

    companion object: DecodableCompanion<MatchReplayUploadResponse> {
        /**
         * Generic decoding code enters here and is passed straight on to constructor(from).
         */
        override fun init(from: Decoder): MatchReplayUploadResponse = MatchReplayUploadResponse(from = from)

        /**
         * This lets CodingKeys(rawValue) be written like a constructor call; it still returns null
         * for unknown names.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
