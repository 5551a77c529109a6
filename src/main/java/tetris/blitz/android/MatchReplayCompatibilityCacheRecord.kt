/*
 * Holds one cached replay compatibility manifest together with the relay host and container format
 * version it belongs to, an optional eTag and an expiry time in milliseconds. Records are written
 * and read through Skip's Codable machinery, using the string keys in CodingKeys. The type follows
 * Skip's MutableStruct protocol, so the one mutable property reports changes and scopy produces a
 * separate record with the same values.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.sref

internal class MatchReplayCompatibilityCacheRecord: Codable, MutableStruct {
    /**
     * New records default to the companion's schemaVersion (1), but decoding takes the stored
     * number, so a decoded record may hold a different version; the setter brackets each write
     * with willmutate/didmutate for MutableStruct change tracking.
     */
    internal var schemaVersion = Companion.schemaVersion
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal val relayHost: String
    internal val containerFormatVersion: Int
    internal val manifest: MatchReplayCompatibilityManifest
    /**
     * Null means no eTag: encode then omits the key entirely, and a missing key decodes back to
     * null.
     */
    internal val eTag: String?
    internal val expiresAtMilliseconds: Long

    constructor(schemaVersion: Int = Companion.schemaVersion, relayHost: String, containerFormatVersion: Int, manifest: MatchReplayCompatibilityManifest, eTag: String? = null, expiresAtMilliseconds: Long) {
        this.schemaVersion = schemaVersion
        this.relayHost = relayHost
        this.containerFormatVersion = containerFormatVersion
        this.manifest = manifest.sref()
        this.eTag = eTag
        this.expiresAtMilliseconds = expiresAtMilliseconds
    }

    @Throws(Error::class)
    override fun encode(to: Encoder) {
        // Every field is written unconditionally except eTag, which is skipped when null.
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(relayHost, forKey = CodingKeys.relayHost)
        container.encode(containerFormatVersion, forKey = CodingKeys.containerFormatVersion)
        container.encode(manifest, forKey = CodingKeys.manifest)
        container.encodeIfPresent(eTag, forKey = CodingKeys.eTag)
        container.encode(expiresAtMilliseconds, forKey = CodingKeys.expiresAtMilliseconds)
    }

    /**
     * Raw values equal the case names, so the encoded keys match the property names; renaming a
     * case changes the stored format and stops older records from decoding.
     */
    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        relayHost("relayHost"),
        containerFormatVersion("containerFormatVersion"),
        manifest("manifest"),
        eTag("eTag"),
        expiresAtMilliseconds("expiresAtMilliseconds");

        companion object {
            /**
             * Case-sensitive exact match; any other string returns null.
             */
            fun init(rawValue: String): CodingKeys? = when (rawValue) {
                "schemaVersion" -> CodingKeys.schemaVersion
                "relayHost" -> CodingKeys.relayHost
                "containerFormatVersion" -> CodingKeys.containerFormatVersion
                "manifest" -> CodingKeys.manifest
                "eTag" -> CodingKeys.eTag
                "expiresAtMilliseconds" -> CodingKeys.expiresAtMilliseconds
                else -> null
            }
        }
    }

    @Throws(Error::class)
    constructor(from: Decoder) {
        // Every key except eTag must be present with the right type, otherwise decode throws and
        // no record is built.
        val container = from.container(keyedBy = CodingKeys::class)
        schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
        relayHost = container.decode(String::class, forKey = CodingKeys.relayHost)
        containerFormatVersion = container.decode(Int::class, forKey = CodingKeys.containerFormatVersion)
        manifest = container.decode(MatchReplayCompatibilityManifest::class, forKey = CodingKeys.manifest)
        eTag = container.decodeIfPresent(String::class, forKey = CodingKeys.eTag)
        expiresAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.expiresAtMilliseconds)
    }

    override var supdate: ((Any) -> Unit)? = null

    override var smutatingcount = 0

    /**
     * Builds the copy through the primary constructor, so the manifest passes through sref() just
     * as it does for a fresh record.
     */
    override fun scopy(): MutableStruct {
        return MatchReplayCompatibilityCacheRecord(schemaVersion = schemaVersion, relayHost = relayHost, containerFormatVersion = containerFormatVersion, manifest = manifest, eTag = eTag, expiresAtMilliseconds = expiresAtMilliseconds)
    }

    companion object: DecodableCompanion<MatchReplayCompatibilityCacheRecord> {
        internal val schemaVersion = 1

        override fun init(from: Decoder): MatchReplayCompatibilityCacheRecord = MatchReplayCompatibilityCacheRecord(from = from)

        /**
         * Lets companion code write CodingKeys("name") as an initializer call; it forwards to
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
