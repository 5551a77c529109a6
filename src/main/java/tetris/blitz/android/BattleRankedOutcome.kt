/*
 * Lists the five ways a ranked battle can end for one side. Each case is encoded as its raw string
 * in a single-value container. The companion turns that string back into a case, either directly
 * through init(rawValue) or, when decoding, through the Decoder path.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

enum class BattleRankedOutcome(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : Codable, RawRepresentable<String> {
    win("win"),
    loss("loss"),
    draw("draw"),
    timeout("timeout"),
    opponentTimeout("opponentTimeout");

    override fun encode(to: Encoder) {
        var container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: DecodableCompanion<BattleRankedOutcome> {
        /**
         * Matching is exact and case-sensitive, so "Win" or any unlisted string gives null rather
         * than a default case. Callers must handle that null themselves.
         */
        fun init(rawValue: String): BattleRankedOutcome? {
            return when (rawValue) {
                "win" -> BattleRankedOutcome.win
                "loss" -> BattleRankedOutcome.loss
                "draw" -> BattleRankedOutcome.draw
                "timeout" -> BattleRankedOutcome.timeout
                "opponentTimeout" -> BattleRankedOutcome.opponentTimeout
                else -> null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): BattleRankedOutcome = BattleRankedOutcome(from)
    }
}
