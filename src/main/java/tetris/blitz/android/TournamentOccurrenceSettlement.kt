/*
 * Records that one tournament occurrence has been settled, with its standing count, reward count
 * and finalization time, and round-trips through Codable under the CodingKeys names. A value built
 * in code gets a recordName derived from occurrenceID and has its counts clamped at zero. Decoded
 * values are taken exactly as stored. recordName also serves as the Identifiable id.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.max
import skip.lib.sref

class TournamentOccurrenceSettlement: Codable, Identifiable<String> {

    /**
     * Reads every field straight from the container, including recordName, without the clamping or
     * derivation the other constructor applies, so a stored negative count stays negative.
     * finalizedAt is force-unwrapped with !!, so a null result throws here.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        recordName = container.decode(String::class, forKey = CodingKeys.recordName)
        tournamentID = container.decode(String::class, forKey = CodingKeys.tournamentID)
        occurrenceID = container.decode(String::class, forKey = CodingKeys.occurrenceID)
        modifiersVersion = container.decode(Int::class, forKey = CodingKeys.modifiersVersion)
        finalStandingCount = container.decode(Int::class, forKey = CodingKeys.finalStandingCount)
        rewardGrantCount = container.decode(Int::class, forKey = CodingKeys.rewardGrantCount)
        finalizedAt = container.decode(Date::class, forKey = CodingKeys.finalizedAt)!!
    }

    constructor(tournamentID: String, occurrenceID: String, modifiersVersion: Int, finalStandingCount: Int, rewardGrantCount: Int, finalizedAt: Date) {
        // recordName depends only on occurrenceID. Two settlements for the same occurrence
        // therefore get the same record name and id, whatever their tournamentID.
        this.recordName = Companion.recordName(occurrenceID)
        this.tournamentID = tournamentID
        this.occurrenceID = occurrenceID
        this.modifiersVersion = modifiersVersion
        // Negative counts are clamped, so -3 becomes 0 while 5 stays 5.
        this.finalStandingCount = max(0, finalStandingCount)
        this.rewardGrantCount = max(0, rewardGrantCount)
        this.finalizedAt = finalizedAt.sref()
    }

    internal val recordName: String
    internal val tournamentID: String
    internal val occurrenceID: String
    internal val modifiersVersion: Int
    internal val finalStandingCount: Int
    internal val rewardGrantCount: Int
    internal val finalizedAt: Date

    /**
     * Writes all seven fields under the same keys that the decoding constructor reads back.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(tournamentID, forKey = CodingKeys.tournamentID)
        container.encode(occurrenceID, forKey = CodingKeys.occurrenceID)
        container.encode(modifiersVersion, forKey = CodingKeys.modifiersVersion)
        container.encode(finalStandingCount, forKey = CodingKeys.finalStandingCount)
        container.encode(rewardGrantCount, forKey = CodingKeys.rewardGrantCount)
        container.encode(finalizedAt, forKey = CodingKeys.finalizedAt)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentOccurrenceSettlement) {
            return false
        }
        return recordName == other.recordName && tournamentID == other.tournamentID && occurrenceID == other.occurrenceID && modifiersVersion == other.modifiersVersion && finalStandingCount == other.finalStandingCount && rewardGrantCount == other.rewardGrantCount && finalizedAt == other.finalizedAt
    }

    /**
     * Hashes the same seven fields that equals compares, so equal settlements get equal hashes.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, recordName)
        result = Hasher.combine(result, tournamentID)
        result = Hasher.combine(result, occurrenceID)
        result = Hasher.combine(result, modifiersVersion)
        result = Hasher.combine(result, finalStandingCount)
        result = Hasher.combine(result, rewardGrantCount)
        result = Hasher.combine(result, finalizedAt)
        return result
    }

    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        recordName("recordName"),
        tournamentID("tournamentID"),
        occurrenceID("occurrenceID"),
        modifiersVersion("modifiersVersion"),
        finalStandingCount("finalStandingCount"),
        rewardGrantCount("rewardGrantCount"),
        finalizedAt("finalizedAt");

        companion object {
            /**
             * Maps a raw key string back to its case. Any other string, including one that differs
             * only in letter case, gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    "tournamentID" -> CodingKeys.tournamentID
                    "occurrenceID" -> CodingKeys.occurrenceID
                    "modifiersVersion" -> CodingKeys.modifiersVersion
                    "finalStandingCount" -> CodingKeys.finalStandingCount
                    "rewardGrantCount" -> CodingKeys.rewardGrantCount
                    "finalizedAt" -> CodingKeys.finalizedAt
                    else -> null
                }
            }
        }
    }

    /**
     * When built in code, identity follows occurrenceID through recordName. When decoded, it is
     * whatever recordName was stored.
     */
    override val id: String
        get() = recordName

    companion object: DecodableCompanion<TournamentOccurrenceSettlement> {
        internal val schemaVersion: Int = 1

        internal fun recordName(occurrenceID: String): String {
            // The name is the fixed prefix followed by the digest of occurrenceID, with no other
            // input.
            return "tournament-settlement-v1-${TournamentDeterministicIdentifier.digest(occurrenceID)}"
        }

        /**
         * Lets decoding go through the companion by delegating to the decoding constructor.
         */
        override fun init(from: Decoder): TournamentOccurrenceSettlement = TournamentOccurrenceSettlement(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
