/*
 * Holds the claim made against a reward grant. The constructor copies the grant's occurrence,
 * participant and payout, stamps the claim time, and derives its own record name from the grant's
 * record name through the companion's recordName. That name depends only on the grant's record
 * name, so claiming the same grant twice yields the same id. The type round-trips through Skip's
 * Codable bridge via encode and the Decoder constructor, keyed by the six CodingKeys. Equality and
 * hashing cover the same six fields.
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
import skip.lib.sref

/// Claim record derived from a [TournamentRewardGrant].
class TournamentRewardClaim: Codable, Identifiable<String> {
    internal val recordName: String
    internal val grantRecordName: String
    internal val occurrenceID: String
    internal val participant: TournamentParticipantIdentity
    internal val payout: TournamentRewardPayout
    internal val claimedAt: Date

    /**
     * Identity for Identifiable is the record name, so two claims of one grant share an id even
     * when their claimedAt differs, while equals still tells them apart.
     */
    override val id: String
        get() = recordName

    constructor(grant: TournamentRewardGrant, claimedAt: Date) {
        // Must match what recordName(grantRecordName) gives for the grantRecordName set below; the
        // Decoder constructor reads the stored value instead of recomputing it.
        this.recordName = TournamentRewardClaim.recordName(grantRecordName = grant.recordName)
        this.grantRecordName = grant.recordName
        this.occurrenceID = grant.occurrenceID
        this.participant = grant.participant
        this.payout = grant.payout
        this.claimedAt = claimedAt.sref()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentRewardClaim) return false
        return recordName == other.recordName && grantRecordName == other.grantRecordName && occurrenceID == other.occurrenceID && participant == other.participant && payout == other.payout && claimedAt == other.claimedAt
    }

    override fun hashCode(): Int {
        var result = 1
        // Fields are combined in the same set and order that equals compares, so equal claims hash
        // alike.
        result = Hasher.combine(result, recordName)
        result = Hasher.combine(result, grantRecordName)
        result = Hasher.combine(result, occurrenceID)
        result = Hasher.combine(result, participant)
        result = Hasher.combine(result, payout)
        result = Hasher.combine(result, claimedAt)
        return result
    }

    /**
     * Raw values equal the case names, so the encoded keys are the property names; renaming a case
     * or raw value changes the stored format.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordName("recordName"),
        grantRecordName("grantRecordName"),
        occurrenceID("occurrenceID"),
        participant("participant"),
        payout("payout"),
        claimedAt("claimedAt");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordName" -> CodingKeys.recordName
                    "grantRecordName" -> CodingKeys.grantRecordName
                    "occurrenceID" -> CodingKeys.occurrenceID
                    "participant" -> CodingKeys.participant
                    "payout" -> CodingKeys.payout
                    "claimedAt" -> CodingKeys.claimedAt
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(grantRecordName, forKey = CodingKeys.grantRecordName)
        container.encode(occurrenceID, forKey = CodingKeys.occurrenceID)
        container.encode(participant, forKey = CodingKeys.participant)
        container.encode(payout, forKey = CodingKeys.payout)
        container.encode(claimedAt, forKey = CodingKeys.claimedAt)
    }

    /**
     * Every field is read with decode rather than decodeIfPresent, so data lacking any of the six
     * keys fails to decode.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.recordName = container.decode(String::class, forKey = CodingKeys.recordName)
        this.grantRecordName = container.decode(String::class, forKey = CodingKeys.grantRecordName)
        this.occurrenceID = container.decode(String::class, forKey = CodingKeys.occurrenceID)
        this.participant = container.decode(TournamentParticipantIdentity::class, forKey = CodingKeys.participant)
        this.payout = container.decode(TournamentRewardPayout::class, forKey = CodingKeys.payout)
        this.claimedAt = container.decode(Date::class, forKey = CodingKeys.claimedAt)
    }

    companion object: DecodableCompanion<TournamentRewardClaim> {
        internal val schemaVersion = 1

        /// Deterministic claim record name derived from the grant's record name.
        internal fun recordName(grantRecordName: String): String {
            // The v1 prefix is part of the derived name, so changing it changes the name derived
            // for every grant.
            return "tournament-reward-claim-v1-" + TournamentDeterministicIdentifier.digest(grantRecordName)
        }

        override fun init(from: Decoder): TournamentRewardClaim = TournamentRewardClaim(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
