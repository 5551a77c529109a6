/*
 * Holds one earned but unpaid achievement reward as an ID and a gold balance. It is written to and
 * read from a keyed container under CodingKeys, and equality and hashing cover both fields.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

/**
 * The gold of a completed achievement, kept until it is paid. The target is the absolute balance to
 * set, so paying it again after a stop leaves the same balance.
 */
internal class AchievementPendingReward: Codable {
    internal val achievementID: Int
    /**
     * The manager sets this as the balance: stored gold plus every reward completed so far in the
     * pass. For example, 2,000 gold held with stars 11 (1,000) then 71 (50) gives 3,000 and then
     * 3,050.
     */
    internal val absoluteGoldTarget: Int

    constructor(achievementID: Int, absoluteGoldTarget: Int) {
        this.achievementID = achievementID
        this.absoluteGoldTarget = absoluteGoldTarget
    }

    override fun equals(other: Any?): Boolean {
        val it = other as? AchievementPendingReward ?: return false
        return achievementID == it.achievementID && absoluteGoldTarget == it.absoluteGoldTarget
    }

    override fun hashCode(): Int = 31 * achievementID + absoluteGoldTarget

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(achievementID, forKey = CodingKeys.achievementID)
        container.encode(absoluteGoldTarget, forKey = CodingKeys.absoluteGoldTarget)
    }

    /**
     * Both keys must be present as integers or decoding throws. The manager then drops the whole
     * stored progress and uses the empty snapshot.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.achievementID = container.decode(Int::class, forKey = CodingKeys.achievementID)
        this.absoluteGoldTarget = container.decode(Int::class, forKey = CodingKeys.absoluteGoldTarget)
    }

    /**
     * The raw values are the stored key names, so changing one leaves rewards already saved
     * unreadable.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        achievementID("achievementID"),
        absoluteGoldTarget("absoluteGoldTarget");
    }

    companion object: DecodableCompanion<AchievementPendingReward> {
        override fun init(from: Decoder): AchievementPendingReward = AchievementPendingReward(from = from)
    }
}
