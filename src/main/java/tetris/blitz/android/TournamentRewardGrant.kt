/*
 * Holds the outcome of one finalized participant's tournament placement as a grant record whose
 * name is derived from the occurrence and participant. Building a grant with the same occurrenceID
 * and participantID always yields the same recordName, and that name also serves as the id. The
 * internal constructor computes that name and normalizes rewardIDs. The Decoder path restores
 * every field, recordName included, as stored. Encoding and decoding share CodingKeys, and
 * equality and hashing cover all eight fields.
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
import skip.lib.Set
import skip.lib.filter
import skip.lib.isEmpty
import skip.lib.sref

/**
 * Durable, idempotent grant facts for one finalized participant.
 */
class TournamentRewardGrant: Codable, Identifiable<String> {
    internal val recordName: String
    internal val occurrenceID: String
    internal val participant: TournamentParticipantIdentity
    internal val finalStandingRecordName: String
    internal val finalRank: Int
    /**
     * Cleaned only when built through the internal constructor; a decoded grant keeps the stored
     * entries and order unchanged.
     */
    internal val rewardIDs: Array<String>
    internal val payout: TournamentRewardPayout
    internal val finalizedAt: Date
    override val id: String
        get() = recordName

    /**
     * recordName is computed first from occurrenceID and participant, so callers cannot choose it.
     * With rewardIDs ["b", "", "a", "b"], the cleanup below stores ["a", "b"].
     */
    internal constructor(occurrenceID: String, participant: TournamentParticipantIdentity, finalStandingRecordName: String, finalRank: Int, rewardIDs: Array<String>, payout: TournamentRewardPayout, finalizedAt: Date) {
        recordName = Companion.recordName(occurrenceID, participant)
        this.occurrenceID = occurrenceID
        this.participant = participant
        this.finalStandingRecordName = finalStandingRecordName
        this.finalRank = finalRank
        // Drop empty IDs, remove duplicates and sort for a canonical order.
        this.rewardIDs = Array(Set(rewardIDs.filter({ it -> !it.isEmpty }))).sorted()
        this.payout = payout
        this.finalizedAt = finalizedAt.sref()
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Taken from the stored data rather than recomputed from occurrenceID and participant, so
        // a decoded grant keeps the name it was saved under.
        recordName = container.decode(String::class, forKey = CodingKeys.recordName)
        occurrenceID = container.decode(String::class, forKey = CodingKeys.occurrenceID)
        participant = container.decode(TournamentParticipantIdentity::class, forKey = CodingKeys.participant)
        finalStandingRecordName = container.decode(String::class, forKey = CodingKeys.finalStandingRecordName)
        finalRank = container.decode(Int::class, forKey = CodingKeys.finalRank)
            // Reads the nested list one element at a time until the container reports its end. An
            // empty stored list gives an empty array, and no filtering, deduplication or sorting
            // happens here.
            val rewardIDsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.rewardIDs)
            val rewardIDsArray = ArrayList<String>()
            while (!rewardIDsContainer.isAtEnd) {
                rewardIDsArray.add(rewardIDsContainer.decode(String::class))
            }
            rewardIDs = Array(rewardIDsArray, nocopy = true)
        payout = container.decode(TournamentRewardPayout::class, forKey = CodingKeys.payout)
        finalizedAt = container.decode(Date::class, forKey = CodingKeys.finalizedAt)
    }

    /**
     * Writes all eight fields under the same keys the decoding constructor reads, so an encoded
     * grant decodes to one that compares equal.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(occurrenceID, forKey = CodingKeys.occurrenceID)
        container.encode(participant, forKey = CodingKeys.participant)
        container.encode(finalStandingRecordName, forKey = CodingKeys.finalStandingRecordName)
        container.encode(finalRank, forKey = CodingKeys.finalRank)
        container.encode(rewardIDs, forKey = CodingKeys.rewardIDs)
        container.encode(payout, forKey = CodingKeys.payout)
        container.encode(finalizedAt, forKey = CodingKeys.finalizedAt)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentRewardGrant) return false
        // Every field takes part, so two grants sharing a recordName but differing in payout or
        // rank are not equal.
        return recordName == other.recordName && occurrenceID == other.occurrenceID && participant == other.participant && finalStandingRecordName == other.finalStandingRecordName && finalRank == other.finalRank && rewardIDs == other.rewardIDs && payout == other.payout && finalizedAt == other.finalizedAt
    }

    /**
     * Starts at 1 and folds the fields in the same order equals compares them, so equal grants
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, recordName)
        result = Hasher.combine(result, occurrenceID)
        result = Hasher.combine(result, participant)
        result = Hasher.combine(result, finalStandingRecordName)
        result = Hasher.combine(result, finalRank)
        result = Hasher.combine(result, rewardIDs)
        result = Hasher.combine(result, payout)
        result = Hasher.combine(result, finalizedAt)
        return result
    }

    companion object: DecodableCompanion<TournamentRewardGrant> {
        override fun init(from: Decoder): TournamentRewardGrant = TournamentRewardGrant(from)

        internal val schemaVersion = 1

        /**
         * Yields "tournament-reward-grant-v1-" followed by the digest of occurrenceID, a dash, and
         * the digest of participant.participantID. No other field of the participant affects the
         * name, and the "v1" is literal text not tied to schemaVersion.
         */
        internal fun recordName(occurrenceID: String, participant: TournamentParticipantIdentity): String = "tournament-reward-grant-v1-${TournamentDeterministicIdentifier.digest(occurrenceID)}-${TournamentDeterministicIdentifier.digest(participant.participantID)}"

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }

    /**
     * Each raw value matches its case name, and these strings are the keys written and read in the
     * encoded form.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordName("recordName"),
        occurrenceID("occurrenceID"),
        participant("participant"),
        finalStandingRecordName("finalStandingRecordName"),
        finalRank("finalRank"),
        rewardIDs("rewardIDs"),
        payout("payout"),
        finalizedAt("finalizedAt");

        companion object {
            /**
             * Maps a raw key string back to its case; any unrecognized string yields null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    "occurrenceID" -> CodingKeys.occurrenceID
                    "participant" -> CodingKeys.participant
                    "finalStandingRecordName" -> CodingKeys.finalStandingRecordName
                    "finalRank" -> CodingKeys.finalRank
                    "rewardIDs" -> CodingKeys.rewardIDs
                    "payout" -> CodingKeys.payout
                    "finalizedAt" -> CodingKeys.finalizedAt
                    else -> null
                }
            }
        }
    }
}
