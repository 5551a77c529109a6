/*
 * Lists the three kinds of battle notification update, each serialized as its raw string in a
 * single-value container. The companion's init(rawValue:) looks a kind up by string and returns
 * null for unknown strings, while decoding from a Decoder is handed to a top-level function of the
 * same name.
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

internal enum class BattleNotificationUpdateKind(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, CaseIterable, RawRepresentable<String> {
    opponentFound("opponentFound"),
    readyToPlay("readyToPlay"),
    resultReady("resultReady");

    /**
     * Writes only the raw string, so readyToPlay becomes "readyToPlay" and must still match the
     * string listed in init(rawValue:).
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: CaseIterableCompanion<BattleNotificationUpdateKind>, DecodableCompanion<BattleNotificationUpdateKind> {
        override val allCases: Array<BattleNotificationUpdateKind>
            get() = arrayOf(opponentFound, readyToPlay, resultReady)

        fun init(rawValue: String): BattleNotificationUpdateKind? {
            return when (rawValue) {
                "opponentFound" -> opponentFound
                "readyToPlay" -> readyToPlay
                "resultReady" -> resultReady
                else -> null
            }
        }

        // Decoding is delegated to the top-level factory function of the same name
        @Throws(ErrorException::class)
        override fun init(from: Decoder): BattleNotificationUpdateKind = BattleNotificationUpdateKind(from)
    }
}
