/*
 * Holds one prize a Blitz spin can award: a category, an optional power-up or finisher type, and
 * two amounts (a base one and an upgraded one). The companion factories build each category and
 * pass null for whichever type field does not apply. Instances are read and written through a
 * keyed container whose keys match the property names. Only category and the two amounts are
 * required when decoding. displayName and quantity(isUpgraded:) derive what the reward shows and
 * how much it grants.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class BlitzSpinReward: Codable {
    internal val category: BlitzSpinRewardCategory
    /**
     * Set only by the powerup factory. The other factories pass null, and it is left out of the
     * encoded form when null.
     */
    internal val powerup: PowerupType?
    internal val finisher: FinisherType?
    internal val baseQuantity: Int
    /**
     * Returned instead of baseQuantity when quantity is called with isUpgraded true.
     */
    internal val upgradedQuantity: Int
    internal constructor(category: BlitzSpinRewardCategory, powerup: PowerupType? = null, finisher: FinisherType? = null, baseQuantity: Int, upgradedQuantity: Int) {
        this.category = category
        this.powerup = powerup
        this.finisher = finisher
        this.baseQuantity = baseQuantity
        this.upgradedQuantity = upgradedQuantity
    }

    /**
     * Each raw value is the exact key string used in the encoded form, so renaming one changes the
     * stored format.
     */
    private enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        category("category"),
        powerup("powerup"),
        finisher("finisher"),
        baseQuantity("baseQuantity"),
        upgradedQuantity("upgradedQuantity");

        companion object {
            /**
             * Maps a stored key string back to its case and returns null for any unrecognised
             * string.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "category" -> CodingKeys.category
                    "powerup" -> CodingKeys.powerup
                    "finisher" -> CodingKeys.finisher
                    "baseQuantity" -> CodingKeys.baseQuantity
                    "upgradedQuantity" -> CodingKeys.upgradedQuantity
                    else -> null
                }
            }
        }
    }

    internal constructor(from: Decoder) {
        // category, baseQuantity and upgradedQuantity are read with decode, so a missing key fails
        // the whole decode.
        val container = from.container(keyedBy = CodingKeys::class)
        category = container.decode(BlitzSpinRewardCategory::class, forKey = CodingKeys.category)
        // decodeIfPresent yields null when the key is absent, so rewards saved without a type
        // still load.
        powerup = container.decodeIfPresent(PowerupType::class, forKey = CodingKeys.powerup)
        finisher = container.decodeIfPresent(FinisherType::class, forKey = CodingKeys.finisher)
        baseQuantity = container.decode(Int::class, forKey = CodingKeys.baseQuantity)
        upgradedQuantity = container.decode(Int::class, forKey = CodingKeys.upgradedQuantity)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(category, forKey = CodingKeys.category)
        // A null type writes no key at all, which decodeIfPresent turns back into null on load.
        container.encodeIfPresent(powerup, forKey = CodingKeys.powerup)
        container.encodeIfPresent(finisher, forKey = CodingKeys.finisher)
        container.encode(baseQuantity, forKey = CodingKeys.baseQuantity)
        container.encode(upgradedQuantity, forKey = CodingKeys.upgradedQuantity)
    }

    /**
     * Two rewards are equal only when all five stored fields match. It takes no account of which
     * factory built them.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BlitzSpinReward) return false
        return this.category == other.category && this.powerup == other.powerup && this.finisher == other.finisher && this.baseQuantity == other.baseQuantity && this.upgradedQuantity == other.upgradedQuantity
    }

    internal val displayName: String
        get() {
            // Only the category picks the branch. For example, a finisher-category reward whose
            // finisher is null shows "Finisher", and a gold reward ignores any type fields.
            return when (category) {
                BlitzSpinRewardCategory.powerup -> powerup?.displayName ?: "Power-Up"
                BlitzSpinRewardCategory.finisher -> finisher?.displayName ?: "Finisher"
                BlitzSpinRewardCategory.gold -> "Coins"
                BlitzSpinRewardCategory.shards -> "Shards"
            }
        }

    /**
     * For example, gold(50, 100) yields 100 when upgraded and 50 otherwise.
     */
    internal fun quantity(isUpgraded: Boolean): Int {
        if (isUpgraded) {
            return upgradedQuantity
        } else {
            return baseQuantity
        }
    }

    companion object: DecodableCompanion<BlitzSpinReward> {
        /**
         * Defaults grant 1 normally and 2 when upgraded. The finisher factory below uses the same
         * defaults.
         */
        internal fun powerup(powerup: PowerupType, baseQuantity: Int = 1, upgradedQuantity: Int = 2): BlitzSpinReward =
            BlitzSpinReward(category = BlitzSpinRewardCategory.powerup, powerup = powerup, finisher = null, baseQuantity = baseQuantity, upgradedQuantity = upgradedQuantity)
        internal fun finisher(finisher: FinisherType, baseQuantity: Int = 1, upgradedQuantity: Int = 2): BlitzSpinReward =
            BlitzSpinReward(category = BlitzSpinRewardCategory.finisher, powerup = null, finisher = finisher, baseQuantity = baseQuantity, upgradedQuantity = upgradedQuantity)
        /**
         * Gold and shards have no defaults, so both amounts must be given. The shards factory
         * below works the same way.
         */
        internal fun gold(baseQuantity: Int, upgradedQuantity: Int): BlitzSpinReward =
            BlitzSpinReward(category = BlitzSpinRewardCategory.gold, powerup = null, finisher = null, baseQuantity = baseQuantity, upgradedQuantity = upgradedQuantity)
        internal fun shards(baseQuantity: Int, upgradedQuantity: Int): BlitzSpinReward =
            BlitzSpinReward(category = BlitzSpinRewardCategory.shards, powerup = null, finisher = null, baseQuantity = baseQuantity, upgradedQuantity = upgradedQuantity)

        /**
         * Decoding entry point used through the companion, and it forwards to the decoding
         * constructor.
         */
        override fun init(from: Decoder): BlitzSpinReward = BlitzSpinReward(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
