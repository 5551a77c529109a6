/*
 * Lists the three match kinds and codes each one as its raw string in a single-value container.
 * Only ranked gives true for both awardsMedals and advancesMysteryBox, while rematch and friendly
 * give false for both. init(rawValue) returns null for any string other than the three case names.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

enum class BattleRankedMatchKind(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    ranked("ranked"),
    rematch("rematch"),
    friendly("friendly");

    /**
     * The when has no else branch, so adding a case forces a decision here at compile time; the
     * same holds for advancesMysteryBox.
     */
    internal val awardsMedals: Boolean
        get() = when (this) {
            ranked -> true
            rematch,
            friendly -> false

        }

    internal val advancesMysteryBox: Boolean
        get() = when (this) {
            ranked -> true
            rematch,
            friendly -> false

        }

    /**
     * The encoded value is the bare rawValue string, which init(rawValue) maps back.
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<BattleRankedMatchKind> {
        fun init(rawValue: String): BattleRankedMatchKind? {
            return when (rawValue) {
                "ranked" -> ranked
                "rematch" -> rematch
                "friendly" -> friendly
                else -> null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): BattleRankedMatchKind = BattleRankedMatchKind(from = from)
    }
}
