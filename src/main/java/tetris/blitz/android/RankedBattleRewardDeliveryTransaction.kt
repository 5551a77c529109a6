/*
 * Holds one reward-delivery record and serializes it: identifiers for receipt, battle, account and
 * save slot, a millisecond claim time, a prepared date, two optional fields, and, for gold,
 * powerups and finishers, both a signed delta and an absolute target. Callers build it with the
 * member-wise constructor or decode it through the Decoder constructor, and encode writes back the
 * same fourteen keys that decoding reads. Equality compares all fourteen stored fields, while
 * identity comes from receiptRecordName alone.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Dictionary
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.sref

/**
 * Because id is receiptRecordName only, two instances with the same receipt name but different
 * amounts have the same id yet are not equal.
 */
internal class RankedBattleRewardDeliveryTransaction: Codable, Identifiable<String> {
    internal val receiptRecordName: String
    internal val battleRecordName: String
    internal val accountPlayerID: String
    /**
     * Decoded through RankedBattleRewardDeliveryTransactionDecode174 and cast to Int, the same
     * path goldTarget uses.
     */
    internal val saveSlot: Int
    /**
     * Decoded through RankedBattleRewardDeliveryTransactionDecode71 and cast to Long, shared with
     * goldDelta.
     */
    internal val claimedAtMilliseconds: Long
    internal val preparedAt: Date
    /**
     * Has three states: null, true or false. When null, encode omits the key, and a missing key
     * decodes back to null.
     */
    internal val marksBattleRewardApplied: Boolean?
    internal val mysteryRevealReceipt: CrossPlatformRankedBattleRewardReceipt?
    internal val goldDelta: Long
    /**
     * Keyed by String with Long values. Keys are carried through as given, and an empty map
     * encodes as an empty dictionary.
     */
    internal val powerupQuantityDeltas: Dictionary<String, Long>
    internal val finisherQuantityDeltas: Dictionary<String, Long>
    /**
     * Absolute value, in contrast to goldDelta. Both are stored side by side and are not checked
     * against each other.
     */
    internal val goldTarget: Int
    /**
     * Same String keys as the delta maps, but with Int values. Nothing here requires the key sets
     * of the two maps to match.
     */
    internal val powerupQuantityTargets: Dictionary<String, Int>
    internal val finisherQuantityTargets: Dictionary<String, Int>

    /**
     * Only the two optional fields have defaults, so existing callers can leave them out and get
     * null.
     */
    constructor(
        receiptRecordName: String,
        battleRecordName: String,
        accountPlayerID: String,
        saveSlot: Int,
        claimedAtMilliseconds: Long,
        preparedAt: Date,
        marksBattleRewardApplied: Boolean? = null,
        mysteryRevealReceipt: CrossPlatformRankedBattleRewardReceipt? = null,
        goldDelta: Long,
        powerupQuantityDeltas: Dictionary<String, Long>,
        finisherQuantityDeltas: Dictionary<String, Long>,
        goldTarget: Int,
        powerupQuantityTargets: Dictionary<String, Int>,
        finisherQuantityTargets: Dictionary<String, Int>
    ) {
        this.receiptRecordName = receiptRecordName
        this.battleRecordName = battleRecordName
        this.accountPlayerID = accountPlayerID
        this.saveSlot = saveSlot
        this.claimedAtMilliseconds = claimedAtMilliseconds
        // sref is applied only to values that may be struct-typed (Date, the receipt, the
        // dictionaries), never to String, Int, Long or Boolean.
        this.preparedAt = preparedAt.sref()
        this.marksBattleRewardApplied = marksBattleRewardApplied
        this.mysteryRevealReceipt = mysteryRevealReceipt.sref()
        this.goldDelta = goldDelta
        this.powerupQuantityDeltas = powerupQuantityDeltas.sref()
        this.finisherQuantityDeltas = finisherQuantityDeltas.sref()
        this.goldTarget = goldTarget
        this.powerupQuantityTargets = powerupQuantityTargets.sref()
        this.finisherQuantityTargets = finisherQuantityTargets.sref()
    }

    /**
     * A hand-written structural comparison. Any stored field added later must be added to this
     * chain, to init(from:), to encode and to CodingKeys.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RankedBattleRewardDeliveryTransaction) {
            return false
        }
        // After the is-check, other is smart-cast, so rhs has the full type.
        val rhs = other
        return receiptRecordName == rhs.receiptRecordName && battleRecordName == rhs.battleRecordName && accountPlayerID == rhs.accountPlayerID && saveSlot == rhs.saveSlot && claimedAtMilliseconds == rhs.claimedAtMilliseconds && preparedAt == rhs.preparedAt && marksBattleRewardApplied == rhs.marksBattleRewardApplied && mysteryRevealReceipt == rhs.mysteryRevealReceipt && goldDelta == rhs.goldDelta && powerupQuantityDeltas == rhs.powerupQuantityDeltas && finisherQuantityDeltas == rhs.finisherQuantityDeltas && goldTarget == rhs.goldTarget && powerupQuantityTargets == rhs.powerupQuantityTargets && finisherQuantityTargets == rhs.finisherQuantityTargets
    }

    /**
     * Required by Identifiable<String>. It returns the current receiptRecordName on each read.
     */
    override val id: String
        get() = receiptRecordName

    /**
     * Every raw value equals its case name, so these strings are the serialized field names.
     * Renaming a case changes the wire key and stops older encoded data from decoding that field.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        receiptRecordName("receiptRecordName"),
        battleRecordName("battleRecordName"),
        accountPlayerID("accountPlayerID"),
        saveSlot("saveSlot"),
        claimedAtMilliseconds("claimedAtMilliseconds"),
        preparedAt("preparedAt"),
        marksBattleRewardApplied("marksBattleRewardApplied"),
        mysteryRevealReceipt("mysteryRevealReceipt"),
        goldDelta("goldDelta"),
        powerupQuantityDeltas("powerupQuantityDeltas"),
        finisherQuantityDeltas("finisherQuantityDeltas"),
        goldTarget("goldTarget"),
        powerupQuantityTargets("powerupQuantityTargets"),
        finisherQuantityTargets("finisherQuantityTargets");

        companion object {
            /**
             * Exact, case-sensitive match. For example, "goldTarget" maps to goldTarget, while
             * "GoldTarget" or any unknown key returns null.
             */
            fun init(rawValue: String): RankedBattleRewardDeliveryTransaction.CodingKeys? = when (rawValue) {
                "receiptRecordName" -> RankedBattleRewardDeliveryTransaction.CodingKeys.receiptRecordName
                "battleRecordName" -> RankedBattleRewardDeliveryTransaction.CodingKeys.battleRecordName
                "accountPlayerID" -> RankedBattleRewardDeliveryTransaction.CodingKeys.accountPlayerID
                "saveSlot" -> RankedBattleRewardDeliveryTransaction.CodingKeys.saveSlot
                "claimedAtMilliseconds" -> RankedBattleRewardDeliveryTransaction.CodingKeys.claimedAtMilliseconds
                "preparedAt" -> RankedBattleRewardDeliveryTransaction.CodingKeys.preparedAt
                "marksBattleRewardApplied" -> RankedBattleRewardDeliveryTransaction.CodingKeys.marksBattleRewardApplied
                "mysteryRevealReceipt" -> RankedBattleRewardDeliveryTransaction.CodingKeys.mysteryRevealReceipt
                "goldDelta" -> RankedBattleRewardDeliveryTransaction.CodingKeys.goldDelta
                "powerupQuantityDeltas" -> RankedBattleRewardDeliveryTransaction.CodingKeys.powerupQuantityDeltas
                "finisherQuantityDeltas" -> RankedBattleRewardDeliveryTransaction.CodingKeys.finisherQuantityDeltas
                "goldTarget" -> RankedBattleRewardDeliveryTransaction.CodingKeys.goldTarget
                "powerupQuantityTargets" -> RankedBattleRewardDeliveryTransaction.CodingKeys.powerupQuantityTargets
                "finisherQuantityTargets" -> RankedBattleRewardDeliveryTransaction.CodingKeys.finisherQuantityTargets
                else -> null
            }
        }
    }

    /**
     * Every key except marksBattleRewardApplied and mysteryRevealReceipt is read with decode, so
     * an input missing any of those twelve keys fails to decode instead of falling back to a
     * default.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.receiptRecordName = container.decode(String::class, forKey = CodingKeys.receiptRecordName)
        this.battleRecordName = container.decode(String::class, forKey = CodingKeys.battleRecordName)
        this.accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        // The helper's result is cast with as Int, so a value of any other runtime type throws
        // ClassCastException here.
        this.saveSlot = RankedBattleRewardDeliveryTransactionDecode174(container, CodingKeys.saveSlot) as Int
        // Same pattern as saveSlot, but the helper's result is cast to Long, matching the Long
        // field.
        this.claimedAtMilliseconds = RankedBattleRewardDeliveryTransactionDecode71(container, CodingKeys.claimedAtMilliseconds) as Long
        this.preparedAt = container.decode(Date::class, forKey = CodingKeys.preparedAt)
        // decodeIfPresent yields null when the key is absent, which mirrors encodeIfPresent in
        // encode.
        this.marksBattleRewardApplied = container.decodeIfPresent(Boolean::class, forKey = CodingKeys.marksBattleRewardApplied)
        this.mysteryRevealReceipt = container.decodeIfPresent(CrossPlatformRankedBattleRewardReceipt::class, forKey = CodingKeys.mysteryRevealReceipt)
        // Shares the Long helper with claimedAtMilliseconds.
        this.goldDelta = RankedBattleRewardDeliveryTransactionDecode71(container, CodingKeys.goldDelta) as Long
        // The container receives the dictionary, key and value classes so it can rebuild a
        // Dictionary<String, Long>.
        this.powerupQuantityDeltas = container.decode(Dictionary::class, String::class, Long::class, forKey = CodingKeys.powerupQuantityDeltas)
        this.finisherQuantityDeltas = container.decode(Dictionary::class, String::class, Long::class, forKey = CodingKeys.finisherQuantityDeltas)
        // Shares the Int helper with saveSlot.
        this.goldTarget = RankedBattleRewardDeliveryTransactionDecode174(container, CodingKeys.goldTarget) as Int
        // Decoded with Int values, unlike the Long-valued delta maps.
        this.powerupQuantityTargets = container.decode(Dictionary::class, String::class, Int::class, forKey = CodingKeys.powerupQuantityTargets)
        this.finisherQuantityTargets = container.decode(Dictionary::class, String::class, Int::class, forKey = CodingKeys.finisherQuantityTargets)
    }

    /**
     * Writes keys in the same order as the constructor reads them, though keyed containers match
     * by name, not by position.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(receiptRecordName, forKey = CodingKeys.receiptRecordName)
        container.encode(battleRecordName, forKey = CodingKeys.battleRecordName)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(claimedAtMilliseconds, forKey = CodingKeys.claimedAtMilliseconds)
        container.encode(preparedAt, forKey = CodingKeys.preparedAt)
        // encodeIfPresent drops the key for null, so decoding the output restores the same null.
        container.encodeIfPresent(marksBattleRewardApplied, forKey = CodingKeys.marksBattleRewardApplied)
        container.encodeIfPresent(mysteryRevealReceipt, forKey = CodingKeys.mysteryRevealReceipt)
        container.encode(goldDelta, forKey = CodingKeys.goldDelta)
        // Dictionaries go through encodeAsDictionary rather than encode, and all four maps use it.
        container.encodeAsDictionary(powerupQuantityDeltas, forKey = CodingKeys.powerupQuantityDeltas)
        container.encodeAsDictionary(finisherQuantityDeltas, forKey = CodingKeys.finisherQuantityDeltas)
        container.encode(goldTarget, forKey = CodingKeys.goldTarget)
        container.encodeAsDictionary(powerupQuantityTargets, forKey = CodingKeys.powerupQuantityTargets)
        container.encodeAsDictionary(finisherQuantityTargets, forKey = CodingKeys.finisherQuantityTargets)
    }

    /**
     * Lets generic decoding code build this type through init(from:), which just forwards to the
     * Decoder constructor.
     */
    companion object : DecodableCompanion<RankedBattleRewardDeliveryTransaction> {
        override fun init(from: Decoder): RankedBattleRewardDeliveryTransaction = RankedBattleRewardDeliveryTransaction(from = from)

        /**
         * A constructor-style lookup. CodingKeys("goldDelta") returns the goldDelta case, and an
         * unknown string returns null, as CodingKeys.init does.
         */
        private fun CodingKeys(rawValue: String): RankedBattleRewardDeliveryTransaction.CodingKeys? = RankedBattleRewardDeliveryTransaction.CodingKeys.init(rawValue = rawValue)
    }
}
