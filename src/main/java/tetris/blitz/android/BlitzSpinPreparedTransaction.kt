/*
 * Holds an immutable snapshot of one spin-related transaction: its id, kind, save slot and
 * preparation time, plus optional resource targets, ticket and spin-count targets, cell indices
 * and an outcome. An instance is built either through the internal constructor or by decoding.
 * Both encoding and decoding go through the CodingKeys enum, so both directions use the same
 * string keys. Required fields are written with encode and read with decode, while each optional
 * field is written only when non-null and is read back as null when its key is absent. Equality
 * compares every stored field.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

class BlitzSpinPreparedTransaction: Codable {
    internal val id: String
    internal val kind: BlitzSpinTransactionKind
    internal val saveSlot: Int
    internal val preparedAt: Date
    /**
     * The nullable fields default to null in the internal constructor, so a caller passes only the
     * ones it needs; no particular combination is enforced here.
     */
    internal val activeSpinID: String?
    internal val goldTarget: Int?
    internal val shardTarget: Int?
    internal val powerupRawValue: String?
    internal val powerupQuantityTarget: Int?
    internal val finisherRawValue: String?
    internal val finisherQuantityTarget: Int?
    internal val freeTicketsTarget: Int
    /**
     * The three ticket and spin-count targets are, with saveSlot, the only non-optional numbers:
     * they must be given at construction and are required keys when decoding.
     */
    internal val purchasedTicketsTarget: Int
    internal val spinsCompletedTarget: Int
    /**
     * Cell indices are plain integers with no range check in this class; null means no index was
     * recorded.
     */
    internal val claimedCellIndex: Int?
    internal val upgradedCellIndex: Int?
    internal val outcome: BlitzSpinOutcome?
    internal constructor(id: String, kind: BlitzSpinTransactionKind, saveSlot: Int, preparedAt: Date, activeSpinID: String? = null, goldTarget: Int? = null, shardTarget: Int? = null, powerupRawValue: String? = null, powerupQuantityTarget: Int? = null, finisherRawValue: String? = null, finisherQuantityTarget: Int? = null, freeTicketsTarget: Int, purchasedTicketsTarget: Int, spinsCompletedTarget: Int, claimedCellIndex: Int? = null, upgradedCellIndex: Int? = null, outcome: BlitzSpinOutcome? = null) {
        this.id = id
        this.kind = kind
        this.saveSlot = saveSlot
        this.preparedAt = preparedAt.sref()
        this.activeSpinID = activeSpinID
        this.goldTarget = goldTarget
        this.shardTarget = shardTarget
        this.powerupRawValue = powerupRawValue
        this.powerupQuantityTarget = powerupQuantityTarget
        this.finisherRawValue = finisherRawValue
        this.finisherQuantityTarget = finisherQuantityTarget
        this.freeTicketsTarget = freeTicketsTarget
        this.purchasedTicketsTarget = purchasedTicketsTarget
        this.spinsCompletedTarget = spinsCompletedTarget
        this.claimedCellIndex = claimedCellIndex
        this.upgradedCellIndex = upgradedCellIndex
        this.outcome = outcome
    }

    /**
     * Compares all seventeen fields, including preparedAt and the nested outcome, so two
     * transactions with the same id but any differing target compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BlitzSpinPreparedTransaction) return false
        return id == other.id && kind == other.kind && saveSlot == other.saveSlot && preparedAt == other.preparedAt && activeSpinID == other.activeSpinID && goldTarget == other.goldTarget && shardTarget == other.shardTarget && powerupRawValue == other.powerupRawValue && powerupQuantityTarget == other.powerupQuantityTarget && finisherRawValue == other.finisherRawValue && finisherQuantityTarget == other.finisherQuantityTarget && freeTicketsTarget == other.freeTicketsTarget && purchasedTicketsTarget == other.purchasedTicketsTarget && spinsCompletedTarget == other.spinsCompletedTarget && claimedCellIndex == other.claimedCellIndex && upgradedCellIndex == other.upgradedCellIndex && outcome == other.outcome
    }

    /**
     * Raw values equal the case names and become the keys in encoded output; changing one changes
     * the written key, and data written under the old key then fails to decode for a required
     * field or decodes as null for an optional one.
     */
    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        id("id"),
        kind("kind"),
        saveSlot("saveSlot"),
        preparedAt("preparedAt"),
        activeSpinID("activeSpinID"),
        goldTarget("goldTarget"),
        shardTarget("shardTarget"),
        powerupRawValue("powerupRawValue"),
        powerupQuantityTarget("powerupQuantityTarget"),
        finisherRawValue("finisherRawValue"),
        finisherQuantityTarget("finisherQuantityTarget"),
        freeTicketsTarget("freeTicketsTarget"),
        purchasedTicketsTarget("purchasedTicketsTarget"),
        spinsCompletedTarget("spinsCompletedTarget"),
        claimedCellIndex("claimedCellIndex"),
        upgradedCellIndex("upgradedCellIndex"),
        outcome("outcome");

        companion object {
            /**
             * Maps a key string back to its case and returns null for any unknown string; for
             * example, "goldTarget" gives goldTarget while "gold" gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "id" -> CodingKeys.id
                    "kind" -> CodingKeys.kind
                    "saveSlot" -> CodingKeys.saveSlot
                    "preparedAt" -> CodingKeys.preparedAt
                    "activeSpinID" -> CodingKeys.activeSpinID
                    "goldTarget" -> CodingKeys.goldTarget
                    "shardTarget" -> CodingKeys.shardTarget
                    "powerupRawValue" -> CodingKeys.powerupRawValue
                    "powerupQuantityTarget" -> CodingKeys.powerupQuantityTarget
                    "finisherRawValue" -> CodingKeys.finisherRawValue
                    "finisherQuantityTarget" -> CodingKeys.finisherQuantityTarget
                    "freeTicketsTarget" -> CodingKeys.freeTicketsTarget
                    "purchasedTicketsTarget" -> CodingKeys.purchasedTicketsTarget
                    "spinsCompletedTarget" -> CodingKeys.spinsCompletedTarget
                    "claimedCellIndex" -> CodingKeys.claimedCellIndex
                    "upgradedCellIndex" -> CodingKeys.upgradedCellIndex
                    "outcome" -> CodingKeys.outcome
                    else -> null
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    constructor(from: Decoder) {
        // Reads fields in declaration order; a missing required key makes decoding fail, whereas
        // decodeIfPresent yields null when an optional key is absent.
        val values = from.container(keyedBy = CodingKeys::class)
        id = values.decode(String::class, forKey = CodingKeys.id)
        kind = values.decode(BlitzSpinTransactionKind::class, forKey = CodingKeys.kind)
        saveSlot = values.decode(Int::class, forKey = CodingKeys.saveSlot)
        // The Date format follows the Decoder's date strategy, so it must match the strategy of
        // the Encoder that wrote it.
        preparedAt = values.decode(Date::class, forKey = CodingKeys.preparedAt)
        activeSpinID = values.decodeIfPresent(String::class, forKey = CodingKeys.activeSpinID)
        goldTarget = values.decodeIfPresent(Int::class, forKey = CodingKeys.goldTarget)
        shardTarget = values.decodeIfPresent(Int::class, forKey = CodingKeys.shardTarget)
        powerupRawValue = values.decodeIfPresent(String::class, forKey = CodingKeys.powerupRawValue)
        powerupQuantityTarget = values.decodeIfPresent(Int::class, forKey = CodingKeys.powerupQuantityTarget)
        finisherRawValue = values.decodeIfPresent(String::class, forKey = CodingKeys.finisherRawValue)
        finisherQuantityTarget = values.decodeIfPresent(Int::class, forKey = CodingKeys.finisherQuantityTarget)
        freeTicketsTarget = values.decode(Int::class, forKey = CodingKeys.freeTicketsTarget)
        purchasedTicketsTarget = values.decode(Int::class, forKey = CodingKeys.purchasedTicketsTarget)
        spinsCompletedTarget = values.decode(Int::class, forKey = CodingKeys.spinsCompletedTarget)
        claimedCellIndex = values.decodeIfPresent(Int::class, forKey = CodingKeys.claimedCellIndex)
        upgradedCellIndex = values.decodeIfPresent(Int::class, forKey = CodingKeys.upgradedCellIndex)
        // outcome is decoded through its own Codable implementation and may be absent.
        outcome = values.decodeIfPresent(BlitzSpinOutcome::class, forKey = CodingKeys.outcome)
    }

    /**
     * Mirrors the decoder key for key; encodeIfPresent leaves null optionals out entirely rather
     * than writing an explicit null, and decodeIfPresent reads the missing key back as null.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(id, forKey = CodingKeys.id)
        container.encode(kind, forKey = CodingKeys.kind)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(preparedAt, forKey = CodingKeys.preparedAt)
        container.encodeIfPresent(activeSpinID, forKey = CodingKeys.activeSpinID)
        container.encodeIfPresent(goldTarget, forKey = CodingKeys.goldTarget)
        container.encodeIfPresent(shardTarget, forKey = CodingKeys.shardTarget)
        container.encodeIfPresent(powerupRawValue, forKey = CodingKeys.powerupRawValue)
        container.encodeIfPresent(powerupQuantityTarget, forKey = CodingKeys.powerupQuantityTarget)
        container.encodeIfPresent(finisherRawValue, forKey = CodingKeys.finisherRawValue)
        container.encodeIfPresent(finisherQuantityTarget, forKey = CodingKeys.finisherQuantityTarget)
        container.encode(freeTicketsTarget, forKey = CodingKeys.freeTicketsTarget)
        container.encode(purchasedTicketsTarget, forKey = CodingKeys.purchasedTicketsTarget)
        container.encode(spinsCompletedTarget, forKey = CodingKeys.spinsCompletedTarget)
        container.encodeIfPresent(claimedCellIndex, forKey = CodingKeys.claimedCellIndex)
        container.encodeIfPresent(upgradedCellIndex, forKey = CodingKeys.upgradedCellIndex)
        container.encodeIfPresent(outcome, forKey = CodingKeys.outcome)
    }
    companion object: DecodableCompanion<BlitzSpinPreparedTransaction> {
        /**
         * Static entry point that skip.lib decoding uses to build an instance from a Decoder; it
         * delegates to the decoding constructor.
         */
        override fun init(from: Decoder): BlitzSpinPreparedTransaction = BlitzSpinPreparedTransaction(from = from)

        /**
         * Lets code in this class write CodingKeys(rawValue = ...) like a failable initializer; it
         * forwards to CodingKeys.init and returns null for unknown strings.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
