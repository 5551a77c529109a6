/*
 * Holds one claimed random-battle coin reward as an immutable value and converts it to and from a
 * keyed container through the skip.lib Codable protocol. The decoding constructor reads each field
 * under its CodingKeys name, and encode writes the fields back under the same names. A round trip
 * therefore yields an object equal to the original under the field-by-field equals. Optional
 * fields go through decodeIfPresent and encodeIfPresent, so payloads without them still decode,
 * with those fields left null. The companion lets generic decoding code build an instance through
 * init(from:).
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class RandomBattleRewardReceipt : Codable {
    internal val rulesVersion: String?
    internal val receiptRecordName: String
    internal val battleRecordName: String
    internal val accountPlayerID: String
    internal val saveSlot: Int
    internal val coins: Long
    internal val claimedAtMilliseconds: Long
    /**
     * totalCoins, directWinCoins and mysteryBox default to null in the constructor, and their keys
     * are left out of the encoded output while null.
     */
    internal val totalCoins: Long?
    internal val directWinCoins: Long?
    internal val mysteryBox: BattleRankedMysteryBoxReceipt?

    constructor(rulesVersion: String? = null, receiptRecordName: String, battleRecordName: String, accountPlayerID: String, saveSlot: Int, coins: Long, claimedAtMilliseconds: Long, totalCoins: Long? = null, directWinCoins: Long? = null, mysteryBox: BattleRankedMysteryBoxReceipt? = null) {
        this.rulesVersion = rulesVersion
        this.receiptRecordName = receiptRecordName
        this.battleRecordName = battleRecordName
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.coins = coins
        this.claimedAtMilliseconds = claimedAtMilliseconds
        this.totalCoins = totalCoins
        this.directWinCoins = directWinCoins
        this.mysteryBox = mysteryBox
    }

    /**
     * Compares all ten stored properties; mysteryBox equality depends on
     * BattleRankedMysteryBoxReceipt's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RandomBattleRewardReceipt) return false
        return rulesVersion == other.rulesVersion && receiptRecordName == other.receiptRecordName && battleRecordName == other.battleRecordName && accountPlayerID == other.accountPlayerID && saveSlot == other.saveSlot && coins == other.coins && claimedAtMilliseconds == other.claimedAtMilliseconds && totalCoins == other.totalCoins && directWinCoins == other.directWinCoins && mysteryBox == other.mysteryBox
    }

    /**
     * Each raw value matches its case name, and these strings are the keys both written and read,
     * so renaming a case or raw value changes the stored format and stops older payloads from
     * decoding.
     */
    internal enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        rulesVersion("rulesVersion"),
        receiptRecordName("receiptRecordName"),
        battleRecordName("battleRecordName"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        coins("coins"),
        claimedAtMilliseconds("claimedAtMilliseconds"),
        totalCoins("totalCoins"),
        directWinCoins("directWinCoins"),
        mysteryBox("mysteryBox");

        companion object {
            /**
             * Exact, case-sensitive lookup; any string not listed here returns null instead of a
             * key.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "rulesVersion" -> CodingKeys.rulesVersion
                    "receiptRecordName" -> CodingKeys.receiptRecordName
                    "battleRecordName" -> CodingKeys.battleRecordName
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    "coins" -> CodingKeys.coins
                    "claimedAtMilliseconds" -> CodingKeys.claimedAtMilliseconds
                    "totalCoins" -> CodingKeys.totalCoins
                    "directWinCoins" -> CodingKeys.directWinCoins
                    "mysteryBox" -> CodingKeys.mysteryBox
                    else -> null
                }
            }
        }
    }

    constructor(from: Decoder) {
        // A missing required key (receiptRecordName, battleRecordName, accountPlayerID, saveSlot,
        // coins or claimedAtMilliseconds) makes decode fail, while the four optional keys may be
        // absent and then become null.
        val container = from.container(keyedBy = CodingKeys::class)
        rulesVersion = container.decodeIfPresent(String::class, forKey = CodingKeys.rulesVersion)
        receiptRecordName = container.decode(String::class, forKey = CodingKeys.receiptRecordName)
        battleRecordName = container.decode(String::class, forKey = CodingKeys.battleRecordName)
        accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
        coins = container.decode(Long::class, forKey = CodingKeys.coins)
        claimedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.claimedAtMilliseconds)
        totalCoins = container.decodeIfPresent(Long::class, forKey = CodingKeys.totalCoins)
        directWinCoins = container.decodeIfPresent(Long::class, forKey = CodingKeys.directWinCoins)
        mysteryBox = container.decodeIfPresent(BattleRankedMysteryBoxReceipt::class, forKey = CodingKeys.mysteryBox)
    }

    /**
     * encodeIfPresent writes nothing for a null value, so an absent optional stays absent and
     * decodes back to null.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encodeIfPresent(rulesVersion, forKey = CodingKeys.rulesVersion)
        container.encode(receiptRecordName, forKey = CodingKeys.receiptRecordName)
        container.encode(battleRecordName, forKey = CodingKeys.battleRecordName)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(coins, forKey = CodingKeys.coins)
        container.encode(claimedAtMilliseconds, forKey = CodingKeys.claimedAtMilliseconds)
        container.encodeIfPresent(totalCoins, forKey = CodingKeys.totalCoins)
        container.encodeIfPresent(directWinCoins, forKey = CodingKeys.directWinCoins)
        container.encodeIfPresent(mysteryBox, forKey = CodingKeys.mysteryBox)
    }

    companion object: DecodableCompanion<RandomBattleRewardReceipt> {
        /**
         * Gives generic decoding code a way to build this type, since it cannot call the
         * constructor through a type parameter.
         */
        override fun init(from: Decoder): RandomBattleRewardReceipt = RandomBattleRewardReceipt(from = from)

        /**
         * Lets code in this companion write CodingKeys(rawValue) as a call, forwarding to
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
