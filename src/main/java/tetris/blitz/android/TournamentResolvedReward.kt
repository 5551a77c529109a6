/*
 * Pairs a list of reward ID strings with a TournamentRewardPayout and makes the pair encodable and
 * decodable with skip.lib's Codable support. Encoding writes both fields under the two CodingKeys
 * names. Decoding reads rewardIDs element by element from a nested unkeyed container and then
 * reads payout. The companion's init(from:) is the entry point that hands a Decoder to the
 * decoding constructor. Equality and hashing both use the same two fields, so equal values hash
 * alike.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.RawRepresentable
import skip.lib.sref

internal class TournamentResolvedReward : Codable {
    internal val rewardIDs: Array<String>
    internal val payout: TournamentRewardPayout

    internal constructor(rewardIDs: Array<String>, payout: TournamentRewardPayout) {
        this.rewardIDs = rewardIDs.sref()
        this.payout = payout
    }

    /**
     * Each raw value is spelled exactly like its case, so the encoded keys are "rewardIDs" and
     * "payout".
     */
    enum class CodingKeys(override val rawValue: kotlin.String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<kotlin.String> {
        rewardIDs("rewardIDs"),
        payout("payout");

        companion object {
            /**
             * Matching is exact and case-sensitive: "rewardIds" returns null.
             */
            fun init(rawValue: kotlin.String): CodingKeys? {
                return when (rawValue) {
                    "rewardIDs" -> CodingKeys.rewardIDs
                    "payout" -> CodingKeys.payout
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(rewardIDs, forKey = CodingKeys.rewardIDs)
        container.encode(payout, forKey = CodingKeys.payout)
    }

    internal constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Strings are decoded one at a time until isAtEnd. An empty encoded array gives an empty
        // rewardIDs rather than failing.
        val unkeyedContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.rewardIDs)
        val list = ArrayList<kotlin.String>()
        while (!unkeyedContainer.isAtEnd) {
            list.add(unkeyedContainer.decode(kotlin.String::class) as kotlin.String)
        }
        // Wrap the freshly decoded list without copying it
        this.rewardIDs = Array(list, true)
        // Decoding payout is delegated to TournamentRewardPayout's own decoding under the "payout"
        // key.
        this.payout = container.decode(TournamentRewardPayout::class, forKey = CodingKeys.payout)
    }

    override fun equals(other: Any?): kotlin.Boolean {
        // This check lets only another TournamentResolvedReward compare equal.
        if (other !is TournamentResolvedReward) {
            return false
        }
        val lhs = this
        val rhs = other
        return lhs.rewardIDs == rhs.rewardIDs && lhs.payout == rhs.payout
    }

    override fun hashCode(): kotlin.Int {
        var result = 1
        // The hash starts at 1 and folds in rewardIDs and then payout, which are the same fields
        // equals compares.
        result = Hasher.combine(result, rewardIDs)
        result = Hasher.combine(result, payout)
        return result
    }

    companion object: DecodableCompanion<TournamentResolvedReward> {
        override fun init(from: Decoder): TournamentResolvedReward = TournamentResolvedReward(from = from)

        /**
         * This helper lets the companion call CodingKeys(rawValue) like a constructor by
         * forwarding to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: kotlin.String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
