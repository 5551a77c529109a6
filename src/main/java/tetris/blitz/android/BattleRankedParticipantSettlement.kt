/*
 * Records one participant's result from a ranked battle: the outcome, the medal count going in,
 * the win and loss stakes, the resulting medal change and a direct coin reward. The object is
 * built either from explicit values or from a keyed Decoder container, and encode writes the same
 * six keys back out. The decoding constructor, encode and equals each list all six stored fields.
 * A new field therefore has to be added to all three, as well as to CodingKeys, or round trips and
 * comparisons silently drop it.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class BattleRankedParticipantSettlement: Codable {
    /**
     * The raw values are the key names in encoded data. Changing one changes the wire format, and
     * older data would then fail to decode under the new name.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        outcome("outcome"),
        medalsBefore("medalsBefore"),
        winStake("winStake"),
        lossStake("lossStake"),
        medalDelta("medalDelta"),
        directWinCoins("directWinCoins");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "outcome" -> CodingKeys.outcome
                    "medalsBefore" -> CodingKeys.medalsBefore
                    "winStake" -> CodingKeys.winStake
                    "lossStake" -> CodingKeys.lossStake
                    "medalDelta" -> CodingKeys.medalDelta
                    "directWinCoins" -> CodingKeys.directWinCoins
                    else -> null
                }
            }
        }
    }

    internal val outcome: BattleRankedOutcome
    internal val medalsBefore: Long
    internal val winStake: Int
    internal val lossStake: Int
    internal val medalDelta: Int
    internal val directWinCoins: Long

    /**
     * This is derived, not stored, and is true only for a strictly positive amount. For example,
     * 25 coins gives true, while 0 or any negative value gives false.
     */
    internal val hasClaimableDirectReward: Boolean
        get() = directWinCoins > 0

    constructor(outcome: BattleRankedOutcome, medalsBefore: Long, winStake: Int, lossStake: Int, medalDelta: Int, directWinCoins: Long) {
        this.outcome = outcome
        this.medalsBefore = medalsBefore
        this.winStake = winStake
        this.lossStake = lossStake
        this.medalDelta = medalDelta
        this.directWinCoins = directWinCoins
    }

    /**
     * Every key is read with decode rather than decodeIfPresent, so all six must be present. There
     * is no fallback value for any field.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.outcome = container.decode(BattleRankedOutcome::class, forKey = CodingKeys.outcome)
        this.medalsBefore = container.decode(Long::class, forKey = CodingKeys.medalsBefore)
        this.winStake = container.decode(Int::class, forKey = CodingKeys.winStake)
        this.lossStake = container.decode(Int::class, forKey = CodingKeys.lossStake)
        this.medalDelta = container.decode(Int::class, forKey = CodingKeys.medalDelta)
        this.directWinCoins = container.decode(Long::class, forKey = CodingKeys.directWinCoins)
    }

    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(outcome, forKey = CodingKeys.outcome)
        container.encode(medalsBefore, forKey = CodingKeys.medalsBefore)
        container.encode(winStake, forKey = CodingKeys.winStake)
        container.encode(lossStake, forKey = CodingKeys.lossStake)
        container.encode(medalDelta, forKey = CodingKeys.medalDelta)
        container.encode(directWinCoins, forKey = CodingKeys.directWinCoins)
    }

    /**
     * Value equality across the six stored fields. hasClaimableDirectReward is left out because it
     * is computed from directWinCoins.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleRankedParticipantSettlement) return false
        return outcome == other.outcome && medalsBefore == other.medalsBefore
            && winStake == other.winStake && lossStake == other.lossStake
            && medalDelta == other.medalDelta && directWinCoins == other.directWinCoins
    }

    companion object: DecodableCompanion<BattleRankedParticipantSettlement> {
        override fun init(from: Decoder): BattleRankedParticipantSettlement = BattleRankedParticipantSettlement(from = from)

        /**
         * This lets code in the companion call CodingKeys(rawValue) like a constructor. It
         * forwards to CodingKeys.init, so an unknown key name gives null.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
