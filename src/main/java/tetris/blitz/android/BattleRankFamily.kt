/*
 * Lists the named rank families as an enum backed by lower-case strings, and gives each family a
 * capitalised display name. It encodes as a single raw string and decodes through the companion,
 * and allCases lists every family in declaration order, from unranked to diamond.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable
import skip.lib.arrayOf

enum class BattleRankFamily(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, CaseIterable, RawRepresentable<String> {
    unranked("unranked"),
    bronze("bronze"),
    silver("silver"),
    gold("gold"),
    platinum("platinum"),
    diamond("diamond");

    /**
     * Gives the capitalised label, so gold becomes "Gold".
     */
    internal val displayName: String
    get() {
        return when (this) {
        unranked -> {
        "Unranked"
        }
        bronze -> {
        "Bronze"
        }
        silver -> {
        "Silver"
        }
        gold -> {
        "Gold"
        }
        platinum -> {
        "Platinum"
        }
        diamond -> {
        "Diamond"
        }
        }
    }

    /**
     * Writes only the raw string, so gold is stored as "gold" and not as a keyed object.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: CaseIterableCompanion<BattleRankFamily>, DecodableCompanion<BattleRankFamily> {

        /**
         * Builds a new array on each access, ordered from unranked to diamond.
         */
        override val allCases: Array<BattleRankFamily>
            get() = arrayOf(unranked, bronze, silver, gold, platinum, diamond)

        // Decoding is delegated to the top-level BattleRankFamily(from:) function
        @Throws(ErrorException::class)
        override fun init(from: Decoder): BattleRankFamily = BattleRankFamily(from = from)
            /**
             * Matching is exact and case-sensitive, so "Gold" returns null while "gold" returns
             * gold.
             */
            fun init(rawValue: String): BattleRankFamily? {
                return when (rawValue) {
                    "bronze" -> bronze
                    "silver" -> silver
                    "unranked" -> unranked
                    "gold" -> gold
                    "diamond" -> diamond
                    "platinum" -> platinum
                    else -> null
                }
            }
    }
}
