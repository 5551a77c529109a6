/*
 * Holds what a ranked mystery box awarded: a quest ID, a rank ID, a tier, a coin count, and two
 * lists of item quantities (powerups and finishers). The class converts itself to and from keyed
 * encoded data. Decoding reads each field by its key and builds the two lists one element at a
 * time from nested unkeyed containers. Encoding writes the same six keys back, and equality
 * compares all six fields.
 */
package tetris.blitz.android

import java.util.ArrayList

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Int64
import skip.lib.RawRepresentable
import skip.lib.sref

class BattleRankedMysteryBoxReceipt: Codable {
    internal val questID: String
    internal val rankID: String
    internal val tier: BattleRankFamily
    internal val coins: Int64
    internal val powerups: Array<BattleRankedItemQuantity>
    internal val finishers: Array<BattleRankedItemQuantity>

    /**
     * Each raw value is the same as its case name, so encoded key names match the property names;
     * init returns null for any string outside these six.
     */
    private enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        questID("questID"),
        rankID("rankID"),
        tier("tier"),
        coins("coins"),
        powerups("powerups"),
        finishers("finishers");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "questID" -> CodingKeys.questID
                    "rankID" -> CodingKeys.rankID
                    "tier" -> CodingKeys.tier
                    "coins" -> CodingKeys.coins
                    "powerups" -> CodingKeys.powerups
                    "finishers" -> CodingKeys.finishers
                    else -> null
                }
            }
        }
    }

    /**
     * Kotlin requires every val to be assigned exactly once here, so each key is read in the order
     * the properties are declared.
     */
    constructor(from: Decoder) {
        val container = from.container<CodingKeys>(keyedBy = CodingKeys::class)
        this.questID = container.decode(type = String::class, forKey = CodingKeys.questID)
        this.rankID = container.decode(type = String::class, forKey = CodingKeys.rankID)
        this.tier = container.decode(type = BattleRankFamily::class, forKey = CodingKeys.tier) as BattleRankFamily
        this.coins = container.decode(type = Int64::class, forKey = CodingKeys.coins)
        // The loop stops when the nested container reports isAtEnd, so an empty array in the data
        // gives an empty powerups list, and three entries give a list of three.
        this.powerups = run {
            val powerupsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.powerups)
            val powerupsArray = ArrayList<BattleRankedItemQuantity>()
            while (!powerupsContainer.isAtEnd) {
                powerupsArray.add(powerupsContainer.decode(type = BattleRankedItemQuantity::class) as BattleRankedItemQuantity)
            }
            Array(powerupsArray, true)
        }
        // Same element-by-element read as powerups, but under the finishers key, so the two lists
        // are filled independently.
        this.finishers = run {
            val finishersContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.finishers)
            val finishersArray = ArrayList<BattleRankedItemQuantity>()
            while (!finishersContainer.isAtEnd) {
                finishersArray.add(finishersContainer.decode(type = BattleRankedItemQuantity::class) as BattleRankedItemQuantity)
            }
            Array(finishersArray, true)
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(this.questID, forKey = CodingKeys.questID)
        container.encode(this.rankID, forKey = CodingKeys.rankID)
        container.encode(this.tier, forKey = CodingKeys.tier)
        container.encode(this.coins, forKey = CodingKeys.coins)
        // Each list is written as one value under its key, which gives the nested array that the
        // decoding constructor reads back with an unkeyed container.
        container.encode(this.powerups, forKey = CodingKeys.powerups)
        container.encode(this.finishers, forKey = CodingKeys.finishers)
    }

    /**
     * Two receipts are equal only if both lists match as well as the scalar fields, so identical
     * coins with different finishers still differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is BattleRankedMysteryBoxReceipt &&
            this.questID == other.questID &&
            this.rankID == other.rankID &&
            this.tier == other.tier &&
            this.coins == other.coins &&
            this.powerups == other.powerups &&
            this.finishers == other.finishers
    }

    constructor(
        questID: String,
        rankID: String,
        tier: BattleRankFamily,
        coins: Int64,
        powerups: Array<BattleRankedItemQuantity>,
        finishers: Array<BattleRankedItemQuantity>
    ) {
        this.questID = questID
        this.rankID = rankID
        this.tier = tier
        this.coins = coins
        this.powerups = powerups.sref()
        this.finishers = finishers.sref()
    }

    /**
     * Implementing DecodableCompanion lets generic decoding code create a receipt through
     * init(from:), which forwards to the decoding constructor.
     */
    companion object: DecodableCompanion<BattleRankedMysteryBoxReceipt> {
        override fun init(from: Decoder): BattleRankedMysteryBoxReceipt = BattleRankedMysteryBoxReceipt(from = from)

        /**
         * Lets the CodingKeys name be called like a constructor with a raw string, forwarding to
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
