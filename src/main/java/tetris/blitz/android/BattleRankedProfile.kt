/*
 * Holds a player's ranked standing. That covers identity fields, an optional base64 photo, the
 * medal count, the stored rank (rankID plus tier and stars), win, loss, draw and timeout tallies,
 * and a mystery-box quest. The profile round-trips through a keyed container. The photo is the
 * only field that may be missing: encodeIfPresent omits it when null, and decodeIfPresent reads it
 * back as null. Neither constructor checks the values it receives. Consistency with
 * BattleRankedRules is reported only afterwards, by hasValidRankContract. rankDisplayName uses the
 * same rules to pick a label for display.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class BattleRankedProfile: Codable {
    /**
     * These raw strings are the key names written to and read from encoded data. Renaming one
     * breaks decoding of profiles that were stored under the old name.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        rulesVersion("rulesVersion"),
        participantID("participantID"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        displayName("displayName"),
        photoPNGBase64("photoPNGBase64"),
        medals("medals"),
        rankID("rankID"),
        tier("tier"),
        stars("stars"),
        wins("wins"),
        losses("losses"),
        draws("draws"),
        timeoutLosses("timeoutLosses"),
        quest("quest");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "rulesVersion" -> CodingKeys.rulesVersion
                    "participantID" -> CodingKeys.participantID
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    "displayName" -> CodingKeys.displayName
                    "photoPNGBase64" -> CodingKeys.photoPNGBase64
                    "medals" -> CodingKeys.medals
                    "rankID" -> CodingKeys.rankID
                    "tier" -> CodingKeys.tier
                    "stars" -> CodingKeys.stars
                    "wins" -> CodingKeys.wins
                    "losses" -> CodingKeys.losses
                    "draws" -> CodingKeys.draws
                    "timeoutLosses" -> CodingKeys.timeoutLosses
                    "quest" -> CodingKeys.quest
                    else -> null
                }
            }
        }
    }

    internal val rulesVersion: String
    internal val participantID: String
    internal val accountPlayerID: String
    internal val saveSlot: Int
    internal val displayName: String
    /**
     * This is the only optional field. It stays null when the constructor argument is omitted or
     * the encoded key is absent.
     */
    internal val photoPNGBase64: String?
    internal val medals: Long
    internal val rankID: String
    internal val tier: BattleRankFamily
    internal val stars: Int
    internal val wins: Int
    internal val losses: Int
    internal val draws: Int
    internal val timeoutLosses: Int
    internal val quest: BattleMysteryBoxQuest

    /**
     * The profile is valid only if four things hold. BattleRankedRules must support rulesVersion,
     * medals must not be negative, rankID must resolve to a rank, and that rank's family and stars
     * must equal the stored tier and stars. For example, if rankID resolves to a rank with 2 stars
     * but the profile stores stars = 3, the result is false. Every failed check returns false
     * rather than throwing.
     */
    internal val hasValidRankContract: Boolean
        get() {
            // The version and medal checks run before any rank lookup. A profile from unsupported
            // rules, or with medals below zero, is rejected on that alone.
            if (!BattleRankedRules.supports(rulesVersion) || medals < 0) {
                return false
            }
            // An unknown rankID makes the lookup return null, which makes the whole contract
            // invalid.
            val rank = BattleRankedRules.rank(rankID)
                ?: return false
            return rank.family == tier && rank.stars == stars
        }

    /**
     * This prefers the resolved rank's battleDisplayName and falls back to the tier's displayName
     * when rankID does not resolve. It never looks at rulesVersion or medals, so it still produces
     * a label for a profile that hasValidRankContract rejects.
     */
    internal val rankDisplayName: String
        get() = BattleRankedRules.rank(rankID)?.battleDisplayName ?: tier.displayName

    /**
     * Values are stored exactly as given. Nothing here ties rankID to tier and stars or checks the
     * medal count, so build callers should consult hasValidRankContract when they need that
     * guarantee.
     */
    internal constructor(rulesVersion: String, participantID: String, accountPlayerID: String, saveSlot: Int, displayName: String, photoPNGBase64: String? = null, medals: Long, rankID: String, tier: BattleRankFamily, stars: Int, wins: Int, losses: Int, draws: Int, timeoutLosses: Int, quest: BattleMysteryBoxQuest) {
        this.rulesVersion = rulesVersion
        this.participantID = participantID
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.displayName = displayName
        this.photoPNGBase64 = photoPNGBase64
        this.medals = medals
        this.rankID = rankID
        this.tier = tier
        this.stars = stars
        this.wins = wins
        this.losses = losses
        this.draws = draws
        this.timeoutLosses = timeoutLosses
        this.quest = quest
    }

    /**
     * Every key except photoPNGBase64 is required, so a missing key makes decoding fail. Values
     * that are present are accepted as they are, even an unsupported rulesVersion or rank fields
     * that do not match.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.rulesVersion = container.decode(String::class, forKey = CodingKeys.rulesVersion)
        this.participantID = container.decode(String::class, forKey = CodingKeys.participantID)
        this.accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        this.saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
        this.displayName = container.decode(String::class, forKey = CodingKeys.displayName)
        // This gives null both when the key is absent and when it holds null, so the two cases
        // cannot be told apart after decoding.
        this.photoPNGBase64 = container.decodeIfPresent(String::class, forKey = CodingKeys.photoPNGBase64)
        this.medals = container.decode(Long::class, forKey = CodingKeys.medals)
        this.rankID = container.decode(String::class, forKey = CodingKeys.rankID)
        this.tier = container.decode(BattleRankFamily::class, forKey = CodingKeys.tier)
        this.stars = container.decode(Int::class, forKey = CodingKeys.stars)
        this.wins = container.decode(Int::class, forKey = CodingKeys.wins)
        this.losses = container.decode(Int::class, forKey = CodingKeys.losses)
        this.draws = container.decode(Int::class, forKey = CodingKeys.draws)
        this.timeoutLosses = container.decode(Int::class, forKey = CodingKeys.timeoutLosses)
        this.quest = container.decode(BattleMysteryBoxQuest::class, forKey = CodingKeys.quest)
    }

    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(rulesVersion, forKey = CodingKeys.rulesVersion)
        container.encode(participantID, forKey = CodingKeys.participantID)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(displayName, forKey = CodingKeys.displayName)
        // Nothing is written for a null photo. That keeps the encoded output symmetric with
        // decodeIfPresent in the decoding constructor.
        container.encodeIfPresent(photoPNGBase64, forKey = CodingKeys.photoPNGBase64)
        container.encode(medals, forKey = CodingKeys.medals)
        container.encode(rankID, forKey = CodingKeys.rankID)
        container.encode(tier, forKey = CodingKeys.tier)
        container.encode(stars, forKey = CodingKeys.stars)
        container.encode(wins, forKey = CodingKeys.wins)
        container.encode(losses, forKey = CodingKeys.losses)
        container.encode(draws, forKey = CodingKeys.draws)
        container.encode(timeoutLosses, forKey = CodingKeys.timeoutLosses)
        container.encode(quest, forKey = CodingKeys.quest)
    }

    /**
     * Compares all fifteen stored fields by value. Equality of quest depends on whatever equality
     * BattleMysteryBoxQuest itself defines.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleRankedProfile) return false
        return rulesVersion == other.rulesVersion && participantID == other.participantID
            && accountPlayerID == other.accountPlayerID && saveSlot == other.saveSlot
            && displayName == other.displayName && photoPNGBase64 == other.photoPNGBase64
            && medals == other.medals && rankID == other.rankID && tier == other.tier
            && stars == other.stars && wins == other.wins && losses == other.losses
            && draws == other.draws && timeoutLosses == other.timeoutLosses && quest == other.quest
    }

    companion object: DecodableCompanion<BattleRankedProfile> {
        override fun init(from: Decoder): BattleRankedProfile = BattleRankedProfile(from = from)

        /**
         * This lets the companion call CodingKeys(rawValue) like a constructor. It forwards to
         * CodingKeys.init and gives null for key names not in the list.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
