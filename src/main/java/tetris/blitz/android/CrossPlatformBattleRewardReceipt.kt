/*
 * Holds one claimed battle coin reward for a player's save slot, and converts it to and from a
 * keyed Codable container. The Decoder constructor and encode read and write the same six keys
 * listed in CodingKeys, so a record written by encode decodes back to an equal receipt. Identity
 * for Identifiable is the receipt record name, while equality and hashing compare every stored
 * field.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable

internal class CrossPlatformBattleRewardReceipt: Codable, Identifiable<String> {
    internal val receiptRecordName: String
    internal val battleRecordName: String
    internal val accountPlayerID: String
    internal val saveSlot: Int
    internal val coins: Long
    internal val claimedAtMilliseconds: Long

    /**
     * Built anew on each access from the account ID and save slot, so it always matches those two
     * stored fields.
     */
    internal val participant: CrossPlatformBattleParticipantIdentity
        get() = CrossPlatformBattleParticipantIdentity(accountPlayerID = accountPlayerID, saveSlot = saveSlot)

    /**
     * Two receipts with the same record name share this id even when equals reports them
     * different, because equals also compares the other five fields.
     */
    override val id: String
        get() = receiptRecordName

    constructor(receiptRecordName: String, battleRecordName: String, accountPlayerID: String, saveSlot: Int, coins: Long, claimedAtMilliseconds: Long) {
        this.receiptRecordName = receiptRecordName
        this.battleRecordName = battleRecordName
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.coins = coins
        this.claimedAtMilliseconds = claimedAtMilliseconds
    }

    @Suppress("NAME_SHADOWING", "USELESS_ELVIS", "UNUSED_EXPRESSION", "UNUSED_VALUE", "UNCHECKED_CAST")
    constructor(from: Decoder) {
            // Every key here uses decode rather than decodeIfPresent, so all six are required, and
            // a missing or mistyped value makes decoding fail.
            val container = from.container(keyedBy = CodingKeys::class)
            this.receiptRecordName = container.decode(type = String::class, forKey = CodingKeys.receiptRecordName)
            this.battleRecordName = container.decode(type = String::class, forKey = CodingKeys.battleRecordName)
            this.accountPlayerID = container.decode(type = String::class, forKey = CodingKeys.accountPlayerID)
            this.saveSlot = container.decode(type = Int::class, forKey = CodingKeys.saveSlot)
            this.coins = container.decode(type = Long::class, forKey = CodingKeys.coins)
            this.claimedAtMilliseconds = container.decode(type = Long::class, forKey = CodingKeys.claimedAtMilliseconds)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(receiptRecordName, forKey = CodingKeys.receiptRecordName)
        container.encode(battleRecordName, forKey = CodingKeys.battleRecordName)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(coins, forKey = CodingKeys.coins)
        container.encode(claimedAtMilliseconds, forKey = CodingKeys.claimedAtMilliseconds)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CrossPlatformBattleRewardReceipt) return false
        return receiptRecordName == other.receiptRecordName && battleRecordName == other.battleRecordName && accountPlayerID == other.accountPlayerID && saveSlot == other.saveSlot && coins == other.coins && claimedAtMilliseconds == other.claimedAtMilliseconds
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, so field order
     * matters: field hashes 1 then 2 give 31*1+2 = 33, while the swapped order gives 31*2+1 = 63.
     * Overflow wraps in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = receiptRecordName.hashCode()
        result = 31 * result + battleRecordName.hashCode()
        result = 31 * result + accountPlayerID.hashCode()
        result = 31 * result + saveSlot.hashCode()
        result = 31 * result + coins.hashCode()
        result = 31 * result + claimedAtMilliseconds.hashCode()
        return result
    }

    /**
     * Raw values match the case names, so the serialized keys are exactly the property names.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        receiptRecordName("receiptRecordName"),
        battleRecordName("battleRecordName"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        coins("coins"),
        claimedAtMilliseconds("claimedAtMilliseconds");

        companion object {
            /**
             * Maps a key string to its case and returns null for any string not in the list.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "receiptRecordName" -> CodingKeys.receiptRecordName
                    "battleRecordName" -> CodingKeys.battleRecordName
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    "coins" -> CodingKeys.coins
                    "claimedAtMilliseconds" -> CodingKeys.claimedAtMilliseconds
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<CrossPlatformBattleRewardReceipt> {
        /**
         * Generic decoding reaches the type through this companion, which forwards to the Decoder
         * constructor.
         */
        override fun init(from: Decoder): CrossPlatformBattleRewardReceipt = CrossPlatformBattleRewardReceipt(from)
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
