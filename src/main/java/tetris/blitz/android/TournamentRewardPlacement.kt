/*
 * Lists the two reward placement kinds, each identified, encoded and looked up by its raw string,
 * with a display title for each.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable

enum class TournamentRewardPlacement(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    ranks("ranks"),
    participation("participation");

    /**
     * Writes only the raw string as a single value, so participation encodes as "participation".
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    internal val title: String
        get() = when (this) {
            ranks -> "Rank Range"
            participation -> "Participation"
        }

    /**
     * The raw value serves as the identifier, which is unique because each case has a distinct raw
     * string.
     */
    override val id: String
        get() = rawValue

    companion object: CaseIterableCompanion<TournamentRewardPlacement>, DecodableCompanion<TournamentRewardPlacement> {
        override val allCases: Array<TournamentRewardPlacement>
            get() = arrayOf(ranks, participation)

        /**
         * Matching is exact and case-sensitive, so "Ranks" or any other string returns null.
         */
        fun init(rawValue: String): TournamentRewardPlacement? {
            return when (rawValue) {
        "ranks" -> TournamentRewardPlacement.ranks
        "participation" -> TournamentRewardPlacement.participation
        else -> null
            }
        }

        override fun init(from: Decoder): TournamentRewardPlacement = TournamentRewardPlacement(from)
    }
}
