/*
 * Holds one entry of the ranked leaderboard and moves it to and from keyed coded form, with each
 * field stored under the CodingKeys case of the same spelling. The decoding constructor and encode
 * read and write the same eleven keys in the same order. Adding a field means touching both of
 * them, along with equals and CodingKeys. Identity for lists comes from participantID alone, while
 * equality compares every field. hasValidRankContract checks the row's tier and stars against what
 * BattleRankedRules says for its rankID.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable

internal class BattleRankedLeaderboardRow : Codable, Identifiable<String> {
    internal val rank: Int
    internal val participantID: String
    internal val displayName: String
    internal val photoPNGBase64: String?
    internal val medals: Long
    internal val rankID: String
    internal val tier: BattleRankFamily
    internal val stars: Int
    internal val wins: Int
    internal val losses: Int
    internal val draws: Int
    /**
     * Only participantID feeds id, so two rows for the same participant with different rank or
     * medals share an id even though equals tells them apart.
     */
    override val id: String
        get() = this.participantID

    internal constructor(rank: Int, participantID: String, displayName: String, photoPNGBase64: String? = null, medals: Long, rankID: String, tier: BattleRankFamily, stars: Int, wins: Int, losses: Int, draws: Int) {
        this.rank = rank
        this.participantID = participantID
        this.displayName = displayName
        this.photoPNGBase64 = photoPNGBase64
        this.medals = medals
        this.rankID = rankID
        this.tier = tier
        this.stars = stars
        this.wins = wins
        this.losses = losses
        this.draws = draws
    }

    constructor(from: Decoder) {
        // Every key except photoPNGBase64 is read with decode rather than decodeIfPresent, so all
        // of those must be present in the input for the row to be built.
        val container = from.container(keyedBy = CodingKeys::class)
        this.rank = container.decode(Int::class, forKey = CodingKeys.rank)
        this.participantID = container.decode(String::class, forKey = CodingKeys.participantID)
        this.displayName = container.decode(String::class, forKey = CodingKeys.displayName)
        // An absent photo decodes to null, and encodeIfPresent in encode leaves the key out when
        // it is null, so a row without a photo round-trips without that key.
        this.photoPNGBase64 = container.decodeIfPresent(String::class, forKey = CodingKeys.photoPNGBase64)
        this.medals = container.decode(Long::class, forKey = CodingKeys.medals)
        this.rankID = container.decode(String::class, forKey = CodingKeys.rankID)
        this.tier = container.decode(BattleRankFamily::class, forKey = CodingKeys.tier)
        this.stars = container.decode(Int::class, forKey = CodingKeys.stars)
        this.wins = container.decode(Int::class, forKey = CodingKeys.wins)
        this.losses = container.decode(Int::class, forKey = CodingKeys.losses)
        this.draws = container.decode(Int::class, forKey = CodingKeys.draws)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(rank, forKey = CodingKeys.rank)
        container.encode(participantID, forKey = CodingKeys.participantID)
        container.encode(displayName, forKey = CodingKeys.displayName)
        container.encodeIfPresent(photoPNGBase64, forKey = CodingKeys.photoPNGBase64)
        container.encode(medals, forKey = CodingKeys.medals)
        container.encode(rankID, forKey = CodingKeys.rankID)
        container.encode(tier, forKey = CodingKeys.tier)
        container.encode(stars, forKey = CodingKeys.stars)
        container.encode(wins, forKey = CodingKeys.wins)
        container.encode(losses, forKey = CodingKeys.losses)
        container.encode(draws, forKey = CodingKeys.draws)
    }

    /**
     * Compares all eleven stored fields, including display data such as displayName and
     * photoPNGBase64, not just the participantID that id uses.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleRankedLeaderboardRow) return false
        return this.rank == other.rank && this.participantID == other.participantID && this.displayName == other.displayName && this.photoPNGBase64 == other.photoPNGBase64 && this.medals == other.medals && this.rankID == other.rankID && this.tier == other.tier && this.stars == other.stars && this.wins == other.wins && this.losses == other.losses && this.draws == other.draws
    }

    /**
     * Passes only when rank is at least 1, medals is zero or more, rankID resolves through
     * BattleRankedRules.rank, and that resolved rank's family and stars equal this row's tier and
     * stars. For example, rank 0, medals -1 or an unknown rankID each give false before any tier
     * or stars comparison.
     */
    internal val hasValidRankContract: Boolean
        get() {
            if (!(this.rank > 0 && medals >= 0L)) return false
            val contractRank = BattleRankedRules.rank(rankID) ?: return false
            return contractRank.family == tier && contractRank.stars == stars
        }

    /**
     * Each rawValue equals its case name, and these strings are the exact keys written to and read
     * from the coded form.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        rank("rank"),
        participantID("participantID"),
        displayName("displayName"),
        photoPNGBase64("photoPNGBase64"),
        medals("medals"),
        rankID("rankID"),
        tier("tier"),
        stars("stars"),
        wins("wins"),
        losses("losses"),
        draws("draws");

        companion object {
            /**
             * Scans all cases and returns null for a key string that matches none of them.
             */
            fun init(rawValue: String): CodingKeys? = values().firstOrNull { it.rawValue == rawValue }
        }
    }

    /**
     * Lets generic decoding code build a row by calling init(from:), which forwards to the
     * decoding constructor.
     */
    companion object: DecodableCompanion<BattleRankedLeaderboardRow> {
        override fun init(from: Decoder): BattleRankedLeaderboardRow = BattleRankedLeaderboardRow(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
