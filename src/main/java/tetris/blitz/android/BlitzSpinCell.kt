/*
 * Represents one cell on the spin board: a reward, weights for landing and upgrading, and two
 * mutable flags for claimed and upgraded state. It follows the MutableStruct pattern. Writes to
 * either flag are wrapped in willmutate and didmutate, and scopy builds a new cell from the
 * current fields. It is Codable through CodingKeys, whose raw values equal the property names.
 * encode and the Decoder constructor read and write the same six keys, so they must stay in step.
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

internal class BlitzSpinCell : Codable, Identifiable<Int>, MutableStruct {
    override val id: Int
    internal val reward: BlitzSpinReward
    internal val landingWeight: Int
    internal val upgradeWeight: Int
    internal var isClaimed: Boolean
        set(newValue) {
            // willmutate runs before the write and didmutate after it, so the change is bracketed
            // for the MutableStruct machinery.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isUpgraded: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Worked out on each read from reward.quantity(isUpgraded), so setting isUpgraded changes it
     * at once with no stored copy to refresh.
     */
    internal val activeQuantity: Int
        get() = reward.quantity(isUpgraded)

    internal constructor(id: Int, reward: BlitzSpinReward, landingWeight: Int, upgradeWeight: Int, isClaimed: Boolean, isUpgraded: Boolean) {
        this.id = id
        this.reward = reward
        this.landingWeight = landingWeight
        this.upgradeWeight = upgradeWeight
        this.isClaimed = isClaimed
        this.isUpgraded = isUpgraded
    }

    /**
     * This is the storage MutableStruct needs; the update hook starts null and the count starts at
     * zero.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Copies all six fields. A new field must be added here as well as in equals, CodingKeys,
     * encode and the Decoder constructor.
     */
    override fun scopy(): MutableStruct = BlitzSpinCell(id, reward, landingWeight, upgradeWeight, isClaimed, isUpgraded)

    /**
     * The claimed and upgraded flags count toward equality, so the same cell before and after a
     * claim compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BlitzSpinCell) return false
        return id == other.id && reward == other.reward && landingWeight == other.landingWeight && upgradeWeight == other.upgradeWeight && isClaimed == other.isClaimed && isUpgraded == other.isUpgraded
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        id("id"),
        reward("reward"),
        landingWeight("landingWeight"),
        upgradeWeight("upgradeWeight"),
        isClaimed("isClaimed"),
        isUpgraded("isUpgraded");

        companion object {
            /**
             * Any string that is not one of the six key names gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "id" -> CodingKeys.id
                    "reward" -> CodingKeys.reward
                    "landingWeight" -> CodingKeys.landingWeight
                    "upgradeWeight" -> CodingKeys.upgradeWeight
                    "isClaimed" -> CodingKeys.isClaimed
                    "isUpgraded" -> CodingKeys.isUpgraded
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(id, forKey = CodingKeys.id)
        container.encode(reward, forKey = CodingKeys.reward)
        container.encode(landingWeight, forKey = CodingKeys.landingWeight)
        container.encode(upgradeWeight, forKey = CodingKeys.upgradeWeight)
        container.encode(isClaimed, forKey = CodingKeys.isClaimed)
        container.encode(isUpgraded, forKey = CodingKeys.isUpgraded)
    }

    /**
     * No field has a default, so each of the six keys is decoded from the container.
     */
    constructor(from: Decoder) {
        val values = from.container(keyedBy = CodingKeys::class)
        id = values.decode(Int::class, forKey = CodingKeys.id)
        reward = values.decode(BlitzSpinReward::class, forKey = CodingKeys.reward)
        landingWeight = values.decode(Int::class, forKey = CodingKeys.landingWeight)
        upgradeWeight = values.decode(Int::class, forKey = CodingKeys.upgradeWeight)
        isClaimed = values.decode(Boolean::class, forKey = CodingKeys.isClaimed)
        isUpgraded = values.decode(Boolean::class, forKey = CodingKeys.isUpgraded)
    }

    companion object: DecodableCompanion<BlitzSpinCell> {
        /**
         * Lets generic decoding code build a cell through the Decoder constructor.
         */
        override fun init(from: Decoder): BlitzSpinCell = BlitzSpinCell(from = from)

        /**
         * Maps a raw string to a key through CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
