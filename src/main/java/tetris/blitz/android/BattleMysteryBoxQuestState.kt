/*
 * Codable three-state enum (active, completed, claimed) that is stored as a bare string rather
 * than as a keyed object. Encoding writes rawValue into a single-value container, and
 * init(rawValue) maps the same strings back. The raw values therefore double as the wire format.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

internal enum class BattleMysteryBoxQuestState(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    active("active"),
    completed("completed"),
    claimed("claimed");

    /**
     * With a single-value container the serialized form is just the string, e.g. "completed",
     * rather than an object.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: DecodableCompanion<BattleMysteryBoxQuestState> {
        /**
         * Matching is exact, so any other string, including "Active" or "claimed ", returns null.
         */
        fun init(rawValue: String): BattleMysteryBoxQuestState? {
            return when (rawValue) {
                "active" -> BattleMysteryBoxQuestState.active
                "completed" -> BattleMysteryBoxQuestState.completed
                "claimed" -> BattleMysteryBoxQuestState.claimed
                else -> null
            }
        }

        // Decoding goes through the top-level factory in BattleRankedRules.kt
        @Throws(ErrorException::class)
        override fun init(from: Decoder): BattleMysteryBoxQuestState = BattleMysteryBoxQuestState(from)
    }
}
