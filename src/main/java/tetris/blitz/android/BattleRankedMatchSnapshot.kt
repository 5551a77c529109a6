/*
 * Holds a medal count and a rank ID together, coded under the keys "medals" and "rankID", with
 * both keys required on decode. The constructors store their values as given, so nothing here
 * checks that medals is non-negative or that rankID names a known rank. Two snapshots are equal
 * only when both fields match.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class BattleRankedMatchSnapshot : Codable {
    internal val medals: Long
    internal val rankID: String

    constructor(medals: Long, rankID: String) {
        this.medals = medals
        this.rankID = rankID
    }

    /**
     * Both keys are read with decode rather than decodeIfPresent, so input missing either one does
     * not produce a snapshot.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        medals = container.decode(Long::class, forKey = CodingKeys.medals)
        rankID = container.decode(String::class, forKey = CodingKeys.rankID)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(medals, forKey = CodingKeys.medals)
        container.encode(rankID, forKey = CodingKeys.rankID)
    }

    /**
     * Equality depends on both fields, so the same medal count under a different rankID counts as
     * a different snapshot.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleRankedMatchSnapshot) return false
        return this.medals == other.medals && this.rankID == other.rankID
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        medals("medals"),
        rankID("rankID");

        companion object {
            /**
             * Returns null for a key string that matches no case.
             */
            fun init(rawValue: String): CodingKeys? = values().firstOrNull { it.rawValue == rawValue }
        }
    }

    companion object: DecodableCompanion<BattleRankedMatchSnapshot> {
        override fun init(from: Decoder): BattleRankedMatchSnapshot = BattleRankedMatchSnapshot(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
