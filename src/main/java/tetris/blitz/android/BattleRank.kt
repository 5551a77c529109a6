/*
 * Models one battle rank as a family plus a star count and two medal thresholds, and turns the
 * family and star count into display labels. Equality and hashing cover all five stored fields, so
 * two ranks with the same id but different thresholds are unequal. Encoding and decoding use one
 * keyed container whose key names come from CodingKeys, and id exposes rankID for identity.
 * Instances are built directly through the memberwise constructor or through the decoding
 * constructor.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.RawRepresentable

class BattleRank: Codable, Identifiable<String> {

    /**
     * Returned as id, so it is the value used to identify a rank.
     */
    internal val rankID: String
    internal val family: BattleRankFamily
    internal val stars: Int
    internal val gainingThreshold: Long
    internal val losingThreshold: Long

    internal val displayName: String
    get() {
        // A zero or negative star count gives the bare family name, so gold with 0 stars reads
        // "Gold".
        if (stars <= 0) {
            return family.displayName
        }
        var starText: String
        // Counts 1 to 3 become Roman numerals and any other count is printed in decimal, so gold
        // with 2 stars reads "Gold II" and gold with 5 stars reads "Gold 5".
        when (stars) {
        1 -> {
        starText = "I"
        }
        2 -> {
        starText = "II"
        }
        3 -> {
        starText = "III"
        }
        else -> {
        starText = "${stars}"
        }
        }
        return family.displayName + (" " + starText)
    }

    internal val battleDisplayName: String
    get() {
        // Unlike displayName, any count outside 1 to 3 gives only the family name, so gold with 5
        // stars reads "Gold" here but "Gold 5" in displayName.
        when (stars) {
        1 -> {
        return family.displayName + " I"
        }
        2 -> {
        return family.displayName + " II"
        }
        3 -> {
        return family.displayName + " III"
        }
        else -> {
        return family.displayName
        }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BattleRank) return false
        val lhs = this
        val rhs = other
        // The thresholds take part in the comparison, so ranks that differ only in a threshold are
        // not equal.
        return lhs.rankID == rhs.rankID && lhs.family == rhs.family && lhs.stars == rhs.stars && lhs.gainingThreshold == rhs.gainingThreshold && lhs.losingThreshold == rhs.losingThreshold
    }

    /**
     * Combines the same five fields that equals compares, so ranks that are equal also get the
     * same hash.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, rankID)
        result = Hasher.combine(result, family)
        result = Hasher.combine(result, stars)
        result = Hasher.combine(result, gainingThreshold)
        result = Hasher.combine(result, losingThreshold)
        return result
    }

    override val id: String
        get() = rankID

        /**
         * Writes each field under the key with the same name, and the decoding constructor reads
         * those same keys back.
         */
        override fun encode(to: Encoder) {
            val container = to.container(keyedBy = CodingKeys::class)
            container.encode(rankID, forKey = CodingKeys.rankID)
            container.encode(family, forKey = CodingKeys.family)
            container.encode(stars, forKey = CodingKeys.stars)
            container.encode(gainingThreshold, forKey = CodingKeys.gainingThreshold)
            container.encode(losingThreshold, forKey = CodingKeys.losingThreshold)
        }
        constructor(from: Decoder) {
            val container = from.container(keyedBy = CodingKeys::class)
            rankID = container.decode(String::class, forKey = CodingKeys.rankID)
            family = container.decode(BattleRankFamily::class, forKey = CodingKeys.family)
            stars = container.decode(Int::class, forKey = CodingKeys.stars)
            gainingThreshold = container.decode(Long::class, forKey = CodingKeys.gainingThreshold)
            losingThreshold = container.decode(Long::class, forKey = CodingKeys.losingThreshold)
        }
        /**
         * Each raw value matches its property name, so the encoded keys are the plain field names.
         */
        enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
            rankID("rankID"),
            family("family"),
            stars("stars"),
            gainingThreshold("gainingThreshold"),
            losingThreshold("losingThreshold");

            companion object {
                /**
                 * Maps a key string back to its case and returns null for any name not listed.
                 */
                fun init(rawValue: String): CodingKeys? {
                    return when (rawValue) {
                        "losingThreshold" -> CodingKeys.losingThreshold
                        "family" -> CodingKeys.family
                        "rankID" -> CodingKeys.rankID
                        "stars" -> CodingKeys.stars
                        "gainingThreshold" -> CodingKeys.gainingThreshold
                        else -> null
                    }
                }
            }
        }
        /**
         * Gives decoders a static entry point that forwards to the decoding constructor.
         */
        companion object: DecodableCompanion<BattleRank> {
            private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
            override fun init(from: Decoder): BattleRank = BattleRank(from = from)
        }

    /**
     * Stores the values as given, without checking the star count or the thresholds.
     */
    constructor(
        rankID: String,
        family: BattleRankFamily,
        stars: Int,
        gainingThreshold: Long,
        losingThreshold: Long
    ) {
        this.rankID = rankID
        this.family = family
        this.stars = stars
        this.gainingThreshold = gainingThreshold
        this.losingThreshold = losingThreshold
    }
}
