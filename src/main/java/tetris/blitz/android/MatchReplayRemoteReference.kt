/*
 * Describes a replay stored remotely: its context, ID, optional capability, SHA-256 string, byte
 * size, expiry in epoch milliseconds, format version and simulation revision. Instances are built
 * directly or decoded through Skip Codable, and `encode` writes the same keys back. The context is
 * kept in a private field, exposed read-only as `context`, and serialized under the key "context".
 * Equality and hashing use all eight fields, so two references to the same replay ID with
 * different expiries are not equal. `isExpired` compares the current wall clock against the stored
 * expiry each time it is read.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Long
import skip.lib.RawRepresentable

internal class MatchReplayRemoteReference: Codable {
    /**
     * This is the backing store for `context`. `CodingKeys.replayContext` maps it to the wire key
     * "context", not to the property name.
     */
    private val replayContext: MatchReplayRemoteContext
    internal val replayID: String
    internal val capability: String?
    internal val sha256: String
    internal val sizeBytes: Long
    internal val expiresAtMilliseconds: Long
    internal val formatVersion: Int
    internal val simulationRevision: Int

    internal val context: MatchReplayRemoteContext
        get() = replayContext

    internal constructor(context: MatchReplayRemoteContext, replayID: String, capability: String?, sha256: String, sizeBytes: Long, expiresAtMilliseconds: Long, formatVersion: Int, simulationRevision: Int) {
        this.replayContext = context
        this.replayID = replayID
        this.capability = capability
        this.sha256 = sha256
        this.sizeBytes = sizeBytes
        this.expiresAtMilliseconds = expiresAtMilliseconds
        this.formatVersion = formatVersion
        this.simulationRevision = simulationRevision
    }

    @Throws(Error::class)
    internal constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // `decode` throws if a required key is missing. `capability` is the only field read with
        // `decodeIfPresent`, so it is the only field allowed to be absent.
        replayContext = container.decode(MatchReplayRemoteContext::class, forKey = CodingKeys.replayContext)
        replayID = container.decode(String::class, forKey = CodingKeys.replayID)
        capability = container.decodeIfPresent(String::class, forKey = CodingKeys.capability)
        sha256 = container.decode(String::class, forKey = CodingKeys.sha256)
        sizeBytes = container.decode(Long::class, forKey = CodingKeys.sizeBytes)
        expiresAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.expiresAtMilliseconds)
        formatVersion = container.decode(Int::class, forKey = CodingKeys.formatVersion)
        simulationRevision = container.decode(Int::class, forKey = CodingKeys.simulationRevision)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(replayContext, forKey = CodingKeys.replayContext)
        container.encode(replayID, forKey = CodingKeys.replayID)
        // When `capability` is null its key is left out, which matches the optional read in the
        // decoding constructor.
        container.encodeIfPresent(capability, forKey = CodingKeys.capability)
        container.encode(sha256, forKey = CodingKeys.sha256)
        container.encode(sizeBytes, forKey = CodingKeys.sizeBytes)
        container.encode(expiresAtMilliseconds, forKey = CodingKeys.expiresAtMilliseconds)
        container.encode(formatVersion, forKey = CodingKeys.formatVersion)
        container.encode(simulationRevision, forKey = CodingKeys.simulationRevision)
    }

    internal val isExpired: Boolean
        get() {
            // `timeIntervalSince1970` is in seconds, so it is scaled to milliseconds before the
            // conversion to Long. For example, 1.5 s past the epoch becomes 1500.
            val nowMilliseconds = Long(Date.now.timeIntervalSince1970 * 1000.0)
            // The check uses `>=`, so a reference counts as expired from its expiry millisecond
            // onward. With an expiry of 1500, a current time of 1500 already returns true.
            return nowMilliseconds >= this.expiresAtMilliseconds
        }

    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplayRemoteReference) return false
        // The comparison includes `expiresAtMilliseconds` and `capability`, so a reissued
        // reference with a new expiry or capability is not equal to the old one.
        return replayContext == other.replayContext && replayID == other.replayID && capability == other.capability && sha256 == other.sha256 && sizeBytes == other.sizeBytes && expiresAtMilliseconds == other.expiresAtMilliseconds && formatVersion == other.formatVersion && simulationRevision == other.simulationRevision
    }

    override fun hashCode(): Int {
        // The hash combines exactly the fields that `equals` compares, which keeps equal instances
        // at equal hash codes for use in sets and as map keys.
        var result = 1
        result = Hasher.combine(result, replayContext)
        result = Hasher.combine(result, replayID)
        result = Hasher.combine(result, capability)
        result = Hasher.combine(result, sha256)
        result = Hasher.combine(result, sizeBytes)
        result = Hasher.combine(result, expiresAtMilliseconds)
        result = Hasher.combine(result, formatVersion)
        result = Hasher.combine(result, simulationRevision)
        return result
    }

    companion object: DecodableCompanion<MatchReplayRemoteReference> {
        override fun init(from: Decoder): MatchReplayRemoteReference = MatchReplayRemoteReference(from = from)

        /**
         * This companion helper forwards to `CodingKeys.init` and returns null for an unknown raw
         * key.
         */
        internal fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        /**
         * The property is named `replayContext`, but its raw key is "context", and the lookup
         * below maps "context" back to this case.
         */
        replayContext("context"),
        replayID("replayID"),
        capability("capability"),
        sha256("sha256"),
        sizeBytes("sizeBytes"),
        expiresAtMilliseconds("expiresAtMilliseconds"),
        formatVersion("formatVersion"),
        simulationRevision("simulationRevision");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                // This reverse lookup must list the same raw strings as the case declarations
                // above. Any other string returns null.
                return when (rawValue) {
                    "context" -> CodingKeys.replayContext
                    "replayID" -> CodingKeys.replayID
                    "capability" -> CodingKeys.capability
                    "sha256" -> CodingKeys.sha256
                    "sizeBytes" -> CodingKeys.sizeBytes
                    "expiresAtMilliseconds" -> CodingKeys.expiresAtMilliseconds
                    "formatVersion" -> CodingKeys.formatVersion
                    "simulationRevision" -> CodingKeys.simulationRevision
                    else -> null
                }
            }
        }
    }
}
