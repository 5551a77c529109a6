/*
 * Stores a finished battle as a Codable record and can rebuild an opponent model from it. An entry
 * is built from a BattlePlaceholderOpponent that already has a result summary and is stamped with
 * the time it was built. It is then written and read through a keyed container whose CodingKeys
 * name each stored field. The decoding constructor and encode must list the same keys. Optional
 * fields use the IfPresent calls on both sides, so a null value is left out when written and comes
 * back as null when read. battleOpponent reverses the capture, filling the fields the record does
 * not keep with fixed values.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.NullReturnException
import skip.lib.RawRepresentable
import skip.lib.sref

internal class LocalBattleHistoryEntry: Codable, Identifiable<String> {
    override val id: String
    internal val opponentName: String
    internal val debugStatus: String
    internal val stars: Int
    internal val shieldGain: Int
    internal val shieldLoss: Int
    internal val coinReward: Int
    internal val opponentPhotoPNGData: Data?
    internal val battleResultSummary: GameCenterBattleResultSummary
    internal val archivedAt: Date
    internal val rankedDetails: BattleRankedDetails?
    internal val randomCloudRole: RandomBattleCloudKitRole?
    internal val opponentRankFamily: BattleRankFamily?

    // Fails when the battle has no result summary yet.
    constructor(battle: BattlePlaceholderOpponent) {
        // The summary is checked before any field is assigned, so a battle without one throws
        // NullReturnException and produces no entry at all.
        val summary = battle.battleResultSummary
        if (summary == null) {
            throw NullReturnException()
        }
        this.id = battle.id
        this.opponentName = battle.name
        this.debugStatus = battle.debugStatus
        this.stars = battle.stars
        this.shieldGain = battle.shieldGain
        this.shieldLoss = battle.shieldLoss
        this.coinReward = battle.coinReward
        this.opponentPhotoPNGData = battle.photoPNGData.sref()
        this.battleResultSummary = summary
        // archivedAt is the moment this constructor runs; it is not taken from the battle.
        this.archivedAt = Date.now.sref()
        this.rankedDetails = battle.rankedDetails.sref()
        this.randomCloudRole = battle.randomCloudRole
        this.opponentRankFamily = battle.opponentRankFamily
    }

    /**
     * A new opponent is built on each read. Fields the entry does not store are filled with
     * constants: an empty string, the bluePerson avatar, the "Complete" string and null. Whatever
     * the source battle held in those positions is not restored.
     */
    internal val battleOpponent: BattlePlaceholderOpponent
        get() = BattlePlaceholderOpponent(id, opponentName, "", debugStatus, stars, BattleAvatarStyle.bluePerson, shieldGain, shieldLoss, coinReward, "Complete", opponentPhotoPNGData, null, battleResultSummary, rankedDetails, randomCloudRole, opponentRankFamily)

    @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        // A missing or mistyped required key makes decode throw. The four optional fields use
        // decodeIfPresent, so data written without them still loads, with those fields null.
        val container = from.container(keyedBy = CodingKeys::class)
        this.id = container.decode(String::class, forKey = CodingKeys.id)
        this.opponentName = container.decode(String::class, forKey = CodingKeys.opponentName)
        this.debugStatus = container.decode(String::class, forKey = CodingKeys.debugStatus)
        this.stars = container.decode(Int::class, forKey = CodingKeys.stars)
        this.shieldGain = container.decode(Int::class, forKey = CodingKeys.shieldGain)
        this.shieldLoss = container.decode(Int::class, forKey = CodingKeys.shieldLoss)
        this.coinReward = container.decode(Int::class, forKey = CodingKeys.coinReward)
        this.opponentPhotoPNGData = container.decodeIfPresent(Data::class, forKey = CodingKeys.opponentPhotoPNGData)
        this.battleResultSummary = container.decode(GameCenterBattleResultSummary::class, forKey = CodingKeys.battleResultSummary)
        this.archivedAt = container.decode(Date::class, forKey = CodingKeys.archivedAt)
        this.rankedDetails = container.decodeIfPresent(BattleRankedDetails::class, forKey = CodingKeys.rankedDetails)
        this.randomCloudRole = container.decodeIfPresent(RandomBattleCloudKitRole::class, forKey = CodingKeys.randomCloudRole)
        this.opponentRankFamily = container.decodeIfPresent(BattleRankFamily::class, forKey = CodingKeys.opponentRankFamily)
    }

    override fun encode(to: Encoder) {
        // The keys must stay in step with the decoding constructor. encodeIfPresent omits a key
        // whose value is null, and decodeIfPresent reads that absence back as null.
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(id, forKey = CodingKeys.id)
        container.encode(opponentName, forKey = CodingKeys.opponentName)
        container.encode(debugStatus, forKey = CodingKeys.debugStatus)
        container.encode(stars, forKey = CodingKeys.stars)
        container.encode(shieldGain, forKey = CodingKeys.shieldGain)
        container.encode(shieldLoss, forKey = CodingKeys.shieldLoss)
        container.encode(coinReward, forKey = CodingKeys.coinReward)
        container.encodeIfPresent(opponentPhotoPNGData, forKey = CodingKeys.opponentPhotoPNGData)
        container.encode(battleResultSummary, forKey = CodingKeys.battleResultSummary)
        container.encode(archivedAt, forKey = CodingKeys.archivedAt)
        container.encodeIfPresent(rankedDetails, forKey = CodingKeys.rankedDetails)
        container.encodeIfPresent(randomCloudRole, forKey = CodingKeys.randomCloudRole)
        container.encodeIfPresent(opponentRankFamily, forKey = CodingKeys.opponentRankFamily)
    }

    /**
     * Each raw value is the key string stored in encoded data. Changing one means entries written
     * earlier can no longer be matched for that field.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        id("id"),
        opponentName("opponentName"),
        debugStatus("debugStatus"),
        stars("stars"),
        shieldGain("shieldGain"),
        shieldLoss("shieldLoss"),
        coinReward("coinReward"),
        opponentPhotoPNGData("opponentPhotoPNGData"),
        battleResultSummary("battleResultSummary"),
        archivedAt("archivedAt"),
        rankedDetails("rankedDetails"),
        randomCloudRole("randomCloudRole"),
        opponentRankFamily("opponentRankFamily");

        companion object {
            /**
             * Maps a stored key string back to its case; any string other than the thirteen listed
             * returns null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "id" -> CodingKeys.id
                    "opponentName" -> CodingKeys.opponentName
                    "debugStatus" -> CodingKeys.debugStatus
                    "stars" -> CodingKeys.stars
                    "shieldGain" -> CodingKeys.shieldGain
                    "shieldLoss" -> CodingKeys.shieldLoss
                    "coinReward" -> CodingKeys.coinReward
                    "opponentPhotoPNGData" -> CodingKeys.opponentPhotoPNGData
                    "battleResultSummary" -> CodingKeys.battleResultSummary
                    "archivedAt" -> CodingKeys.archivedAt
                    "rankedDetails" -> CodingKeys.rankedDetails
                    "randomCloudRole" -> CodingKeys.randomCloudRole
                    "opponentRankFamily" -> CodingKeys.opponentRankFamily
                    else -> null
                }
            }
        }
    }

    /**
     * Lets generic decoding code create an entry from a Decoder through the companion instead of
     * calling the constructor directly.
     */
    companion object: DecodableCompanion<LocalBattleHistoryEntry> {
        override fun init(from: Decoder): LocalBattleHistoryEntry = LocalBattleHistoryEntry(from = from)

        /**
         * Allows CodingKeys(rawValue) call syntax inside the companion by forwarding to
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
