/*
 * Holds one claimed ranked battle reward, which splits a total coin amount from the direct win
 * share and an optional mystery box receipt, and converts it to and from a keyed Codable
 * container. Seven keys are required on decode. The mysteryBox and rulesVersion keys are optional
 * in both directions, so records without them still read, and encode leaves them out when they are
 * null. The class takes part in Skip's MutableStruct value emulation: rulesVersion is the one
 * mutable property, and scopy produces a separate instance with the same field values.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.RawRepresentable

internal class CrossPlatformRankedBattleRewardReceipt: Codable, Identifiable<String>, MutableStruct {
    internal val receiptRecordName: String
    internal val battleRecordName: String
    internal val accountPlayerID: String
    internal val saveSlot: Int
    internal val totalCoins: Long
    internal val directWinCoins: Long
    /**
     * Null when the reward carries no mystery box; encode then leaves the key out.
     */
    internal val mysteryBox: BattleRankedMysteryBoxReceipt?
    internal val claimedAtMilliseconds: Long
    /**
     * This is the only var, so it is the only setter that calls willmutate before storing the
     * value and didmutate after, as MutableStruct expects.
     */
    internal var rulesVersion: String? = null
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Returns the receipt record name, so identity ignores coin amounts, the mystery box and the
     * rules version.
     */
    override val id: String
        get() = receiptRecordName

    constructor(receiptRecordName: String, battleRecordName: String, accountPlayerID: String, saveSlot: Int, totalCoins: Long, directWinCoins: Long, mysteryBox: BattleRankedMysteryBoxReceipt? = null, claimedAtMilliseconds: Long, rulesVersion: String? = null) {
        this.receiptRecordName = receiptRecordName
        this.battleRecordName = battleRecordName
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.totalCoins = totalCoins
        this.directWinCoins = directWinCoins
        this.mysteryBox = mysteryBox
        this.claimedAtMilliseconds = claimedAtMilliseconds
        this.rulesVersion = rulesVersion
    }

    /**
     * supdate and smutatingcount are state that the MutableStruct interface requires; nothing in
     * this class body reads them directly.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Passes every current field, including the current rulesVersion, to the main constructor, so
     * the copy compares equal to the source until one of them is mutated.
     */
    override fun scopy(): MutableStruct = CrossPlatformRankedBattleRewardReceipt(receiptRecordName = receiptRecordName, battleRecordName = battleRecordName, accountPlayerID = accountPlayerID, saveSlot = saveSlot, totalCoins = totalCoins, directWinCoins = directWinCoins, mysteryBox = mysteryBox, claimedAtMilliseconds = claimedAtMilliseconds, rulesVersion = rulesVersion)

    @Suppress("NAME_SHADOWING", "USELESS_ELVIS", "UNUSED_EXPRESSION", "UNUSED_VALUE", "UNCHECKED_CAST")
    constructor(from: Decoder) {
            val container = from.container(keyedBy = CodingKeys::class)
            this.receiptRecordName = container.decode(type = String::class, forKey = CodingKeys.receiptRecordName)
            this.battleRecordName = container.decode(type = String::class, forKey = CodingKeys.battleRecordName)
            this.accountPlayerID = container.decode(type = String::class, forKey = CodingKeys.accountPlayerID)
            this.saveSlot = container.decode(type = Int::class, forKey = CodingKeys.saveSlot)
            this.totalCoins = container.decode(type = Long::class, forKey = CodingKeys.totalCoins)
            this.directWinCoins = container.decode(type = Long::class, forKey = CodingKeys.directWinCoins)
            // decodeIfPresent yields null when the key is absent instead of failing, unlike the
            // required keys around it.
            this.mysteryBox = container.decodeIfPresent(type = BattleRankedMysteryBoxReceipt::class, forKey = CodingKeys.mysteryBox)
            this.claimedAtMilliseconds = container.decode(type = Long::class, forKey = CodingKeys.claimedAtMilliseconds)
            // rulesVersion decodes the same way, and the constructor default is also null, so an
            // absent key and an omitted argument end in the same state.
            this.rulesVersion = container.decodeIfPresent(type = String::class, forKey = CodingKeys.rulesVersion)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(receiptRecordName, forKey = CodingKeys.receiptRecordName)
        container.encode(battleRecordName, forKey = CodingKeys.battleRecordName)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(totalCoins, forKey = CodingKeys.totalCoins)
        container.encode(directWinCoins, forKey = CodingKeys.directWinCoins)
        // encodeIfPresent writes nothing for null, so decoding the output gives null again through
        // decodeIfPresent.
        container.encodeIfPresent(mysteryBox, forKey = CodingKeys.mysteryBox)
        container.encode(claimedAtMilliseconds, forKey = CodingKeys.claimedAtMilliseconds)
        container.encodeIfPresent(rulesVersion, forKey = CodingKeys.rulesVersion)
    }

    /**
     * Compares all nine fields, so two receipts with equal ids but different totals or rules
     * versions are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CrossPlatformRankedBattleRewardReceipt) return false
        return receiptRecordName == other.receiptRecordName && battleRecordName == other.battleRecordName && accountPlayerID == other.accountPlayerID && saveSlot == other.saveSlot && totalCoins == other.totalCoins && directWinCoins == other.directWinCoins && mysteryBox == other.mysteryBox && claimedAtMilliseconds == other.claimedAtMilliseconds && rulesVersion == other.rulesVersion
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        receiptRecordName("receiptRecordName"),
        battleRecordName("battleRecordName"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        totalCoins("totalCoins"),
        directWinCoins("directWinCoins"),
        mysteryBox("mysteryBox"),
        claimedAtMilliseconds("claimedAtMilliseconds"),
        rulesVersion("rulesVersion");

        companion object {
            /**
             * Returns null for any string that is not one of the nine raw values.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "receiptRecordName" -> CodingKeys.receiptRecordName
                    "battleRecordName" -> CodingKeys.battleRecordName
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "saveSlot" -> CodingKeys.saveSlot
                    "totalCoins" -> CodingKeys.totalCoins
                    "directWinCoins" -> CodingKeys.directWinCoins
                    "mysteryBox" -> CodingKeys.mysteryBox
                    "claimedAtMilliseconds" -> CodingKeys.claimedAtMilliseconds
                    "rulesVersion" -> CodingKeys.rulesVersion
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<CrossPlatformRankedBattleRewardReceipt> {
        /**
         * Entry point for generic decoding through the companion; it forwards to the Decoder
         * constructor.
         */
        override fun init(from: Decoder): CrossPlatformRankedBattleRewardReceipt = CrossPlatformRankedBattleRewardReceipt(from)
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
