/*
 * Describes one relay battle record: identifiers, state and role strings, creator and claimant
 * details, opponent, timestamps and optional ranked details. It converts the record to and from a
 * keyed container with skip.lib's Codable. The class computes nothing from its values, which come
 * only from the caller or the decoder. Eleven properties are required and use decode and encode.
 * The other eleven are nullable and use decodeIfPresent and encodeIfPresent, so an absent key and
 * a null value mean the same on both sides. The companion's init(from:) is the factory that
 * generic decoding calls.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

/**
 * Every property is a val, so a changed record means a new instance. Adding a field needs the
 * property, both constructors, encode, a CodingKeys case and its string in CodingKeys.init, or it
 * will not round-trip.
 */
internal class RandomBattleRelaySummary: Codable {
    internal val recordName: String
    /**
     * state and rawState are separate required strings, and neither constructor checks one against
     * the other or derives one from the other.
     */
    internal val state: String
    internal val rawState: String
    internal val role: String
    internal val creatorPlayerID: String
    internal val creatorName: String
    internal val creatorScore: Long
    /**
     * The creator's score is required, but the creator's result string and photo string may be
     * null, as may every claimant field below.
     */
    internal val creatorResultDataBase64: String?
    internal val creatorPhotoPNGBase64: String?
    internal val claimantPlayerID: String?
    internal val claimantName: String?
    internal val claimantScore: Long?
    internal val claimantResultDataBase64: String?
    internal val claimantPhotoPNGBase64: String?
    internal val opponentPlayerID: String?
    internal val opponentName: String
    /**
     * Creation, update and expiry times are required Long values, while claim and completion times
     * are nullable. Nothing here orders or validates them, so an expiry earlier than the creation
     * time decodes unchanged.
     */
    internal val createdAtMilliseconds: Long
    internal val claimedAtMilliseconds: Long?
    internal val completedAtMilliseconds: Long?
    internal val updatedAtMilliseconds: Long
    internal val expiresAtMilliseconds: Long
    internal val rankedDetails: tetris.blitz.android.BattleRankedDetails?
    constructor(recordName: String, state: String, rawState: String, role: String, creatorPlayerID: String, creatorName: String, creatorScore: Long, creatorResultDataBase64: String? = null, creatorPhotoPNGBase64: String? = null, claimantPlayerID: String? = null, claimantName: String? = null, claimantScore: Long? = null, claimantResultDataBase64: String? = null, claimantPhotoPNGBase64: String? = null, opponentPlayerID: String? = null, opponentName: String, createdAtMilliseconds: Long, claimedAtMilliseconds: Long? = null, completedAtMilliseconds: Long? = null, updatedAtMilliseconds: Long, expiresAtMilliseconds: Long, rankedDetails: tetris.blitz.android.BattleRankedDetails? = null) {
        this.recordName = recordName
        this.state = state
        this.rawState = rawState
        this.role = role
        this.creatorPlayerID = creatorPlayerID
        this.creatorName = creatorName
        this.creatorScore = creatorScore
        this.creatorResultDataBase64 = creatorResultDataBase64
        this.creatorPhotoPNGBase64 = creatorPhotoPNGBase64
        this.claimantPlayerID = claimantPlayerID
        this.claimantName = claimantName
        this.claimantScore = claimantScore
        this.claimantResultDataBase64 = claimantResultDataBase64
        this.claimantPhotoPNGBase64 = claimantPhotoPNGBase64
        this.opponentPlayerID = opponentPlayerID
        this.opponentName = opponentName
        this.createdAtMilliseconds = createdAtMilliseconds
        this.claimedAtMilliseconds = claimedAtMilliseconds
        this.completedAtMilliseconds = completedAtMilliseconds
        this.updatedAtMilliseconds = updatedAtMilliseconds
        this.expiresAtMilliseconds = expiresAtMilliseconds
        this.rankedDetails = rankedDetails.sref()
    }

    /**
     * Reads each key from a container keyed by CodingKeys. The eleven decode calls need their key
     * present with the right type, while the decodeIfPresent calls turn an absent key into null.
     * The read order need not match the key order in the payload.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        recordName = container.decode(String::class, forKey = CodingKeys.recordName)
        state = container.decode(String::class, forKey = CodingKeys.state)
        rawState = container.decode(String::class, forKey = CodingKeys.rawState)
        role = container.decode(String::class, forKey = CodingKeys.role)
        creatorPlayerID = container.decode(String::class, forKey = CodingKeys.creatorPlayerID)
        creatorName = container.decode(String::class, forKey = CodingKeys.creatorName)
        creatorScore = container.decode(Long::class, forKey = CodingKeys.creatorScore)
        creatorResultDataBase64 = container.decodeIfPresent(String::class, forKey = CodingKeys.creatorResultDataBase64)
        creatorPhotoPNGBase64 = container.decodeIfPresent(String::class, forKey = CodingKeys.creatorPhotoPNGBase64)
        claimantPlayerID = container.decodeIfPresent(String::class, forKey = CodingKeys.claimantPlayerID)
        claimantName = container.decodeIfPresent(String::class, forKey = CodingKeys.claimantName)
        claimantScore = container.decodeIfPresent(Long::class, forKey = CodingKeys.claimantScore)
        claimantResultDataBase64 = container.decodeIfPresent(String::class, forKey = CodingKeys.claimantResultDataBase64)
        claimantPhotoPNGBase64 = container.decodeIfPresent(String::class, forKey = CodingKeys.claimantPhotoPNGBase64)
        opponentPlayerID = container.decodeIfPresent(String::class, forKey = CodingKeys.opponentPlayerID)
        opponentName = container.decode(String::class, forKey = CodingKeys.opponentName)
        createdAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.createdAtMilliseconds)
        claimedAtMilliseconds = container.decodeIfPresent(Long::class, forKey = CodingKeys.claimedAtMilliseconds)
        completedAtMilliseconds = container.decodeIfPresent(Long::class, forKey = CodingKeys.completedAtMilliseconds)
        updatedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.updatedAtMilliseconds)
        expiresAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.expiresAtMilliseconds)
        // Ranked details decode through BattleRankedDetails' own Codable support and are null when
        // the key is missing.
        rankedDetails = container.decodeIfPresent(tetris.blitz.android.BattleRankedDetails::class, forKey = CodingKeys.rankedDetails)
    }

    /**
     * Writes the required keys every time and each nullable key only when it is non-null. For
     * example, creatorScore 1200 with claimantScore null yields a container holding creatorScore
     * but no claimantScore key, and decoding that gives claimantScore null again.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(state, forKey = CodingKeys.state)
        container.encode(rawState, forKey = CodingKeys.rawState)
        container.encode(role, forKey = CodingKeys.role)
        container.encode(creatorPlayerID, forKey = CodingKeys.creatorPlayerID)
        container.encode(creatorName, forKey = CodingKeys.creatorName)
        container.encode(creatorScore, forKey = CodingKeys.creatorScore)
        container.encodeIfPresent(creatorResultDataBase64, forKey = CodingKeys.creatorResultDataBase64)
        container.encodeIfPresent(creatorPhotoPNGBase64, forKey = CodingKeys.creatorPhotoPNGBase64)
        container.encodeIfPresent(claimantPlayerID, forKey = CodingKeys.claimantPlayerID)
        container.encodeIfPresent(claimantName, forKey = CodingKeys.claimantName)
        container.encodeIfPresent(claimantScore, forKey = CodingKeys.claimantScore)
        container.encodeIfPresent(claimantResultDataBase64, forKey = CodingKeys.claimantResultDataBase64)
        container.encodeIfPresent(claimantPhotoPNGBase64, forKey = CodingKeys.claimantPhotoPNGBase64)
        container.encodeIfPresent(opponentPlayerID, forKey = CodingKeys.opponentPlayerID)
        container.encode(opponentName, forKey = CodingKeys.opponentName)
        container.encode(createdAtMilliseconds, forKey = CodingKeys.createdAtMilliseconds)
        container.encodeIfPresent(claimedAtMilliseconds, forKey = CodingKeys.claimedAtMilliseconds)
        container.encodeIfPresent(completedAtMilliseconds, forKey = CodingKeys.completedAtMilliseconds)
        container.encode(updatedAtMilliseconds, forKey = CodingKeys.updatedAtMilliseconds)
        container.encode(expiresAtMilliseconds, forKey = CodingKeys.expiresAtMilliseconds)
        container.encodeIfPresent(rankedDetails, forKey = CodingKeys.rankedDetails)
    }

    /**
     * Each case's raw value equals its case name, so wire keys match property names exactly.
     * Renaming a case without keeping its old raw value changes the encoded format and breaks
     * reading earlier data.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordName("recordName"),
        state("state"),
        rawState("rawState"),
        role("role"),
        creatorPlayerID("creatorPlayerID"),
        creatorName("creatorName"),
        creatorScore("creatorScore"),
        creatorResultDataBase64("creatorResultDataBase64"),
        creatorPhotoPNGBase64("creatorPhotoPNGBase64"),
        claimantPlayerID("claimantPlayerID"),
        claimantName("claimantName"),
        claimantScore("claimantScore"),
        claimantResultDataBase64("claimantResultDataBase64"),
        claimantPhotoPNGBase64("claimantPhotoPNGBase64"),
        opponentPlayerID("opponentPlayerID"),
        opponentName("opponentName"),
        createdAtMilliseconds("createdAtMilliseconds"),
        claimedAtMilliseconds("claimedAtMilliseconds"),
        completedAtMilliseconds("completedAtMilliseconds"),
        updatedAtMilliseconds("updatedAtMilliseconds"),
        expiresAtMilliseconds("expiresAtMilliseconds"),
        rankedDetails("rankedDetails");

        companion object {
            /**
             * Resolves a raw key string to its case by exact match and returns null for anything
             * else, including a differently cased spelling such as "recordname".
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    "state" -> CodingKeys.state
                    "rawState" -> CodingKeys.rawState
                    "role" -> CodingKeys.role
                    "creatorPlayerID" -> CodingKeys.creatorPlayerID
                    "creatorName" -> CodingKeys.creatorName
                    "creatorScore" -> CodingKeys.creatorScore
                    "creatorResultDataBase64" -> CodingKeys.creatorResultDataBase64
                    "creatorPhotoPNGBase64" -> CodingKeys.creatorPhotoPNGBase64
                    "claimantPlayerID" -> CodingKeys.claimantPlayerID
                    "claimantName" -> CodingKeys.claimantName
                    "claimantScore" -> CodingKeys.claimantScore
                    "claimantResultDataBase64" -> CodingKeys.claimantResultDataBase64
                    "claimantPhotoPNGBase64" -> CodingKeys.claimantPhotoPNGBase64
                    "opponentPlayerID" -> CodingKeys.opponentPlayerID
                    "opponentName" -> CodingKeys.opponentName
                    "createdAtMilliseconds" -> CodingKeys.createdAtMilliseconds
                    "claimedAtMilliseconds" -> CodingKeys.claimedAtMilliseconds
                    "completedAtMilliseconds" -> CodingKeys.completedAtMilliseconds
                    "updatedAtMilliseconds" -> CodingKeys.updatedAtMilliseconds
                    "expiresAtMilliseconds" -> CodingKeys.expiresAtMilliseconds
                    "rankedDetails" -> CodingKeys.rankedDetails
                    else -> null
                }
            }
        }
    }

    /**
     * Lets generic decoding code build this type from a Decoder without calling the constructor
     * directly.
     */
    companion object: DecodableCompanion<RandomBattleRelaySummary> {
        override fun init(from: Decoder): RandomBattleRelaySummary = RandomBattleRelaySummary(from = from)

        /**
         * Private helper that lets code inside the companion look up a key by its string; it
         * forwards to CodingKeys.init and returns null for unknown keys.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
