/*
 * Records the result of one spin: the cell index, the reward and its quantity, the completed-spin
 * counts before and after, and an optional upgraded cell index. It is Codable through a keyed
 * container whose keys are the CodingKeys enum. The Decoder constructor reads the same keys that
 * encode writes, so a value survives a round trip. The companion object lets generic decoding
 * build an instance through init(from:).
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable

class BlitzSpinOutcome: Codable, Identifiable<String> {
    override val id: String
    internal val cellIndex: Int
    internal val reward: BlitzSpinReward
    internal val quantity: Int
    internal val previousSpinsCompleted: Int
    internal val spinsCompleted: Int
    internal val upgradedCellIndex: Int?

    internal constructor(id: String, cellIndex: Int, reward: BlitzSpinReward, quantity: Int, previousSpinsCompleted: Int, spinsCompleted: Int, upgradedCellIndex: Int? = null) {
        this.id = id
        this.cellIndex = cellIndex
        this.reward = reward
        this.quantity = quantity
        this.previousSpinsCompleted = previousSpinsCompleted
        this.spinsCompleted = spinsCompleted
        this.upgradedCellIndex = upgradedCellIndex
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(id, forKey = CodingKeys.id)
        container.encode(cellIndex, forKey = CodingKeys.cellIndex)
        container.encode(reward, forKey = CodingKeys.reward)
        container.encode(quantity, forKey = CodingKeys.quantity)
        container.encode(previousSpinsCompleted, forKey = CodingKeys.previousSpinsCompleted)
        container.encode(spinsCompleted, forKey = CodingKeys.spinsCompleted)
        // encodeIfPresent leaves the key out when upgradedCellIndex is null, so no explicit null
        // is written.
        container.encodeIfPresent(upgradedCellIndex, forKey = CodingKeys.upgradedCellIndex)
    }

    /**
     * Each raw value equals its case name, so the encoded key names match the property names.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        id("id"),
        cellIndex("cellIndex"),
        reward("reward"),
        quantity("quantity"),
        previousSpinsCompleted("previousSpinsCompleted"),
        spinsCompleted("spinsCompleted"),
        upgradedCellIndex("upgradedCellIndex");

        companion object {
            /**
             * Maps a raw key string back to its case, and any unknown string gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "id" -> CodingKeys.id
                    "cellIndex" -> CodingKeys.cellIndex
                    "reward" -> CodingKeys.reward
                    "quantity" -> CodingKeys.quantity
                    "previousSpinsCompleted" -> CodingKeys.previousSpinsCompleted
                    "spinsCompleted" -> CodingKeys.spinsCompleted
                    "upgradedCellIndex" -> CodingKeys.upgradedCellIndex
                    else -> null
                }
            }
        }
    }

    /**
     * Every key except upgradedCellIndex is required, so decode throws when one of them is missing
     * or has the wrong type.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        id = container.decode(String::class, forKey = CodingKeys.id)
        cellIndex = container.decode(Int::class, forKey = CodingKeys.cellIndex)
        reward = container.decode(BlitzSpinReward::class, forKey = CodingKeys.reward)
        quantity = container.decode(Int::class, forKey = CodingKeys.quantity)
        previousSpinsCompleted = container.decode(Int::class, forKey = CodingKeys.previousSpinsCompleted)
        spinsCompleted = container.decode(Int::class, forKey = CodingKeys.spinsCompleted)
        // decodeIfPresent gives null when the key is absent, which matches the key that encode
        // leaves out.
        upgradedCellIndex = container.decodeIfPresent(Int::class, forKey = CodingKeys.upgradedCellIndex)
    }

    /**
     * Equality compares all seven stored fields, including reward through its own equals and the
     * nullable upgradedCellIndex.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BlitzSpinOutcome) return false
        return this.id == other.id && this.cellIndex == other.cellIndex && this.reward == other.reward && this.quantity == other.quantity && this.previousSpinsCompleted == other.previousSpinsCompleted && this.spinsCompleted == other.spinsCompleted && this.upgradedCellIndex == other.upgradedCellIndex
    }

    companion object: DecodableCompanion<BlitzSpinOutcome> {
        /**
         * Generic decoding reaches the Decoder constructor through this companion init.
         */
        override fun init(from: Decoder): BlitzSpinOutcome = BlitzSpinOutcome(from = from)

        /**
         * Lets companion code call CodingKeys(rawValue) as a lookup by raw string.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
