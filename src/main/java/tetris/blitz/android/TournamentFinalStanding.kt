/*
 * Holds one participant's final result for a tournament occurrence and converts it to and from
 * Skip's Codable format. The memberwise constructor builds the record name from the occurrence and
 * participant IDs and removes repeated powerups. The decoding constructor instead takes every
 * field, including the record name, as stored. Equality, hashing, encoding and decoding all cover
 * the same ten fields, and the latter two share the CodingKeys below.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.sref

/**
 * One standing per occurrence and participant identity.
 */
class TournamentFinalStanding: Codable, Identifiable<String> {
    /**
     * Serves as the identity through id, so all standings built for the same occurrence and
     * participant ID share one value, whatever their rank or score.
     */
    internal val recordName: String
    internal val occurrenceID: String
    internal val participant: TournamentParticipantIdentity
    internal val profile: TournamentPlayerProfile
    internal val rank: Int
    internal val objectiveScore: Long
    internal val attemptCount: Int
    /**
     * Instances from the memberwise constructor hold the uniquePowerups result, while decoded
     * instances keep the array exactly as it was stored.
     */
    internal val usedPowerups: Array<TournamentPowerup>
    /**
     * Null means no finisher was used, and then the key is left out when encoding.
     */
    internal val usedFinisher: TournamentFinisher?
    internal val finalizedAt: Date

    companion object: DecodableCompanion<TournamentFinalStanding> {
        internal val schemaVersion = 1

        /**
         * Only the occurrence ID and participant.participantID feed the two digests, so other
         * identity fields, the profile and the rank never change the name. For example, two calls
         * with the same two IDs return the same string.
         */
        internal fun recordName(occurrenceID: String, participant: TournamentParticipantIdentity): String {
            return "tournament-standing-v1-${TournamentDeterministicIdentifier.digest(occurrenceID)}-${TournamentDeterministicIdentifier.digest(participant.participantID)}"
        }

        /**
         * Decoding entry point for the companion, forwarding to the Decoder constructor below.
         */
        override fun init(from: Decoder): TournamentFinalStanding = TournamentFinalStanding(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }

    /**
     * Preferred way to create a new standing, because recordName is derived here rather than
     * passed in, which keeps it consistent with the two IDs.
     */
    constructor(occurrenceID: String, participant: TournamentParticipantIdentity, profile: TournamentPlayerProfile, rank: Int, objectiveScore: Long, attemptCount: Int, usedPowerups: Array<TournamentPowerup>, usedFinisher: TournamentFinisher?, finalizedAt: Date) {
        this.recordName = TournamentFinalStanding.recordName(occurrenceID, participant)
        this.occurrenceID = occurrenceID
        this.participant = participant
        this.profile = profile
        this.rank = rank
        this.objectiveScore = objectiveScore
        this.attemptCount = attemptCount
        // Removes repeated powerups before storing them, so the stored list and its equality and
        // hash reflect distinct powerups.
        this.usedPowerups = TournamentAttemptProgress.uniquePowerups(usedPowerups)
        this.usedFinisher = usedFinisher
        this.finalizedAt = finalizedAt.sref()
    }


    /**
     * Compares every stored field, so two standings with the same recordName but different ranks
     * or timestamps are not equal even though their id matches.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentFinalStanding) return false
        val lhs = this
        val rhs = other
        if (lhs.recordName != rhs.recordName) return false
        if (lhs.occurrenceID != rhs.occurrenceID) return false
        if (lhs.participant != rhs.participant) return false
        if (lhs.profile != rhs.profile) return false
        if (lhs.rank != rhs.rank) return false
        if (lhs.objectiveScore != rhs.objectiveScore) return false
        if (lhs.attemptCount != rhs.attemptCount) return false
        if (lhs.usedPowerups != rhs.usedPowerups) return false
        if (lhs.usedFinisher != rhs.usedFinisher) return false
        if (lhs.finalizedAt != rhs.finalizedAt) return false
        return true
    }

    /**
     * Combines exactly the fields that equals compares, so equal standings always hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, recordName)
        result = Hasher.combine(result, occurrenceID)
        result = Hasher.combine(result, participant)
        result = Hasher.combine(result, profile)
        result = Hasher.combine(result, rank)
        result = Hasher.combine(result, objectiveScore)
        result = Hasher.combine(result, attemptCount)
        result = Hasher.combine(result, usedPowerups)
        result = Hasher.combine(result, usedFinisher)
        result = Hasher.combine(result, finalizedAt)
        return result
    }

    /**
     * Reuses the derived record name, which makes list identity follow occurrence plus participant
     * rather than full equality.
     */
    override val id: String
        get() = recordName

    /**
     * Raw values are the serialized key names, so renaming a case changes the stored format.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordName("recordName"),
        occurrenceID("occurrenceID"),
        participant("participant"),
        profile("profile"),
        rank("rank"),
        objectiveScore("objectiveScore"),
        attemptCount("attemptCount"),
        usedPowerups("usedPowerups"),
        usedFinisher("usedFinisher"),
        finalizedAt("finalizedAt");

        companion object {
            /**
             * Any name outside the ten keys yields null instead of failing.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    "occurrenceID" -> CodingKeys.occurrenceID
                    "participant" -> CodingKeys.participant
                    "profile" -> CodingKeys.profile
                    "rank" -> CodingKeys.rank
                    "objectiveScore" -> CodingKeys.objectiveScore
                    "attemptCount" -> CodingKeys.attemptCount
                    "usedPowerups" -> CodingKeys.usedPowerups
                    "usedFinisher" -> CodingKeys.usedFinisher
                    "finalizedAt" -> CodingKeys.finalizedAt
                    else -> null
                }
            }
        }
    }

    /**
     * Reads fields in declaration order. A missing required key surfaces as a decoding failure,
     * while a missing finisher does not.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        recordName = container.decode(String::class, forKey = CodingKeys.recordName)
        occurrenceID = container.decode(String::class, forKey = CodingKeys.occurrenceID)
        participant = container.decode(TournamentParticipantIdentity::class, forKey = CodingKeys.participant)
        profile = container.decode(TournamentPlayerProfile::class, forKey = CodingKeys.profile)
        rank = container.decode(Int::class, forKey = CodingKeys.rank)
        objectiveScore = container.decode(Long::class, forKey = CodingKeys.objectiveScore)
        attemptCount = container.decode(Int::class, forKey = CodingKeys.attemptCount)
        // Powerups are read one by one from a nested unkeyed container until it reports its end,
        // and they are not deduplicated here.
        val usedPowerupsContainer = container.nestedUnkeyedContainer(CodingKeys.usedPowerups)
        var usedPowerupsArray = Array<TournamentPowerup>()
        while (!usedPowerupsContainer.isAtEnd) {
            usedPowerupsArray.append(usedPowerupsContainer.decode(TournamentPowerup::class))
        }
        usedPowerups = usedPowerupsArray.sref()
        // Yields null when the key is absent, which mirrors how encode omits a null finisher.
        usedFinisher = container.decodeIfPresent(TournamentFinisher::class, forKey = CodingKeys.usedFinisher)
        finalizedAt = container.decode(Date::class, forKey = CodingKeys.finalizedAt)
    }

    /**
     * Writes the same keys that the decoding constructor reads, so stored standings can be decoded
     * back.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(occurrenceID, forKey = CodingKeys.occurrenceID)
        container.encode(participant, forKey = CodingKeys.participant)
        container.encode(profile, forKey = CodingKeys.profile)
        container.encode(rank, forKey = CodingKeys.rank)
        container.encode(objectiveScore, forKey = CodingKeys.objectiveScore)
        container.encode(attemptCount, forKey = CodingKeys.attemptCount)
        container.encode(usedPowerups, forKey = CodingKeys.usedPowerups)
        // Leaves the key out entirely when no finisher was used.
        container.encodeIfPresent(usedFinisher, forKey = CodingKeys.usedFinisher)
        container.encode(finalizedAt, forKey = CodingKeys.finalizedAt)
    }
}
