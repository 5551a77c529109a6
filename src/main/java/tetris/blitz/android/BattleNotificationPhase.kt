/*
 * Lists the stages a battle notification can be in. Each stage is tied to a fixed string raw
 * value, which is also its Codable form.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

internal enum class BattleNotificationPhase(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : Codable, RawRepresentable<String> {
    waiting("waiting"),
    queued("queued"),
    matched("matched"),
    playable("playable"),
    completed("completed"),
    completedSilently("completedSilently");

    /**
     * Encodes as a bare string rather than a keyed object, so matched is stored as "matched".
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<BattleNotificationPhase> {
        /**
         * Maps a stored string back to its case. Any other text gives null, including different
         * capitalisation such as "Matched".
         */
        fun init(rawValue: String): BattleNotificationPhase? {
            return when (rawValue) {
                "waiting" -> BattleNotificationPhase.waiting
                "queued" -> BattleNotificationPhase.queued
                "matched" -> BattleNotificationPhase.matched
                "playable" -> BattleNotificationPhase.playable
                "completed" -> BattleNotificationPhase.completed
                "completedSilently" -> BattleNotificationPhase.completedSilently
                else -> null
            }
        }

        /**
         * Decoding goes through BattleNotificationPhase(from:) and can throw ErrorException.
         */
        @Throws(ErrorException::class)
        override fun init(from: Decoder): BattleNotificationPhase = BattleNotificationPhase(from = from)
    }
}
