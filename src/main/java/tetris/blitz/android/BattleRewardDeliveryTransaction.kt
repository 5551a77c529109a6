/*
 * Records one prepared reward delivery: the receipt and battle it comes from, the account and save
 * slot it targets, when it was claimed and prepared, a coin change and a gold target. The receipt
 * record name serves as both the Identifiable id and the hash. equals compares every field, so two
 * transactions that share a receipt but differ in amount hash alike yet are unequal. encode(to:)
 * and the Decoder constructor use the same eight CodingKeys, whose raw strings equal the property
 * names. The companion's init(from:) is the decoding entry point.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.sref

class BattleRewardDeliveryTransaction: Codable, Identifiable<String> {
    internal val receiptRecordName: String
    internal val battleRecordName: String
    internal val accountPlayerID: String
    internal val saveSlot: Int
    internal val claimedAtMilliseconds: Long
    internal val preparedAt: Date
    internal val coinDelta: Long
    internal val goldTarget: Int

    constructor(receiptRecordName: String, battleRecordName: String, accountPlayerID: String, saveSlot: Int, claimedAtMilliseconds: Long, preparedAt: Date, coinDelta: Long, goldTarget: Int) {
        this.receiptRecordName = receiptRecordName
        this.battleRecordName = battleRecordName
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.claimedAtMilliseconds = claimedAtMilliseconds
        // Only preparedAt goes through sref(), because it is the only field of a class type rather
        // than a String or a number.
        this.preparedAt = preparedAt.sref()
        this.coinDelta = coinDelta
        this.goldTarget = goldTarget
    }

    /**
     * Identity comes from the receipt alone, so two transactions for the same receipt share an id
     * whatever their battle, slot or amounts.
     */
    override val id: String
        get() {
            return this.receiptRecordName
        }


    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        receiptRecordName("receiptRecordName"),
        battleRecordName("battleRecordName"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        claimedAtMilliseconds("claimedAtMilliseconds"),
        preparedAt("preparedAt"),
        coinDelta("coinDelta"),
        goldTarget("goldTarget");

        override val debugDescription: String
            get() = super<CodingKey>.debugDescription

        override val description: String
            get() = super<CodingKey>.description

        override val intValue: Int?
            get() = super<CodingKey>.intValue

        override val stringValue: String
            get() = super<CodingKey>.stringValue

        companion object {

            /**
             * Matches raw strings exactly against the property names; any other string returns
             * null.
             */
            fun init(rawValue: String): CodingKeys? {
                when (rawValue) {
                    "receiptRecordName" -> return receiptRecordName
                    "battleRecordName" -> return battleRecordName
                    "accountPlayerID" -> return accountPlayerID
                    "saveSlot" -> return saveSlot
                    "claimedAtMilliseconds" -> return claimedAtMilliseconds
                    "preparedAt" -> return preparedAt
                    "coinDelta" -> return coinDelta
                    "goldTarget" -> return goldTarget
                }
                return null
            }
        }
    }

    /**
     * All eight keys are read with non-optional decode calls, so a missing field stops
     * construction. preparedAt is read as a Date, so its stored form follows the Decoder's date
     * handling.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.receiptRecordName = container.decode(String::class, forKey = CodingKeys.receiptRecordName)
        this.battleRecordName = container.decode(String::class, forKey = CodingKeys.battleRecordName)
        this.accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        this.saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
        this.claimedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.claimedAtMilliseconds)
        this.preparedAt = container.decode(Date::class, forKey = CodingKeys.preparedAt)
        this.coinDelta = container.decode(Long::class, forKey = CodingKeys.coinDelta)
        this.goldTarget = container.decode(Int::class, forKey = CodingKeys.goldTarget)
    }

    /**
     * Writes the same eight keys that the decoding constructor reads, so an encoded transaction
     * decodes back into one that equals it.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(receiptRecordName, forKey = CodingKeys.receiptRecordName)
        container.encode(battleRecordName, forKey = CodingKeys.battleRecordName)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(claimedAtMilliseconds, forKey = CodingKeys.claimedAtMilliseconds)
        container.encode(preparedAt, forKey = CodingKeys.preparedAt)
        container.encode(coinDelta, forKey = CodingKeys.coinDelta)
        container.encode(goldTarget, forKey = CodingKeys.goldTarget)
    }

    /**
     * Every field takes part here, including preparedAt, so re-preparing the same receipt at
     * another moment gives a transaction that is not equal to the first.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleRewardDeliveryTransaction) return false
        return receiptRecordName == other.receiptRecordName && battleRecordName == other.battleRecordName && accountPlayerID == other.accountPlayerID && saveSlot == other.saveSlot && claimedAtMilliseconds == other.claimedAtMilliseconds && preparedAt == other.preparedAt && coinDelta == other.coinDelta && goldTarget == other.goldTarget
    }

    /**
     * Hashing on receiptRecordName alone still agrees with equals, because equal transactions
     * always share that name. Transactions that differ only in amounts or times fall into the same
     * hash bucket but remain distinct.
     */
    override fun hashCode(): Int = receiptRecordName.hashCode()

    companion object: DecodableCompanion<BattleRewardDeliveryTransaction> {
        override fun init(from: Decoder): BattleRewardDeliveryTransaction = BattleRewardDeliveryTransaction(from = from)

        // This private helper lets CodingKeys(rawValue) be called like a constructor by passing
        // the string to CodingKeys.init.
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }}
