/*
 * Holds a completed challenge's payout as a value with no setters. Two rewards count as equal when
 * all three fields match. It is encoded and decoded through Skip's Codable bridge under the keys
 * coins, powerups and finisher. Decoding goes through the companion's init(from:), which forwards
 * to the Decoder constructor. finisher is optional on both sides, so a reward without one is
 * written with no finisher key.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

/** What completing a daily challenge pays: gold, some powerups and, on hard, one finisher. */
internal class DailyChallengeReward: Codable {
    internal val coins: Int
    internal val powerups: Array<DailyChallengePowerupReward>
    internal val finisher: FinisherType?

    constructor(coins: Int, powerups: Array<DailyChallengePowerupReward>, finisher: FinisherType? = null) {
        this.coins = coins
        this.powerups = powerups.sref()
        this.finisher = finisher
    }

    override fun equals(other: Any?): Boolean {
        val it = other as? DailyChallengeReward ?: return false
        return coins == it.coins && powerups == it.powerups && finisher == it.finisher
    }

    /**
     * Hashes the same three fields that equals compares, with a factor of 31 between them; a null
     * finisher adds 0, so rewards that are equal hash alike.
     */
    override fun hashCode(): Int = (coins * 31 + powerups.hashCode()) * 31 + (finisher?.hashCode() ?: 0)

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(coins, forKey = CodingKeys.coins)
        container.encode(powerups, forKey = CodingKeys.powerups)
        // encodeIfPresent leaves the finisher key out entirely when it is null.
        container.encodeIfPresent(finisher, forKey = CodingKeys.finisher)
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.coins = container.decode(Int::class, forKey = CodingKeys.coins)
        this.powerups = container.decode(Array::class, elementType = DailyChallengePowerupReward::class, forKey = CodingKeys.powerups)
        // A missing finisher key decodes to null. coins and powerups are decoded with decode, so a
        // payload without either of them fails to decode.
        this.finisher = container.decodeIfPresent(FinisherType::class, forKey = CodingKeys.finisher)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        coins("coins"),
        powerups("powerups"),
        finisher("finisher");
    }

    companion object: DecodableCompanion<DailyChallengeReward> {
        override fun init(from: Decoder): DailyChallengeReward = DailyChallengeReward(from = from)
    }
}
