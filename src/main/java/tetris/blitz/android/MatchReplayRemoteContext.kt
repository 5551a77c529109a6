/*
 * Names the two remote settings a replay can come from, battle and tournament, each carried by its
 * raw string. It encodes as that single string, and init(rawValue) accepts only those two exact
 * strings, returning null for anything else, including a different letter case.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

// The unused parameter keeps the constructor apart from the top-level factory functions.
enum class MatchReplayRemoteContext(override val rawValue: String, unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    battle("battle"),
    tournament("tournament");

    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<MatchReplayRemoteContext> {
        override fun init(from: Decoder): MatchReplayRemoteContext = MatchReplayRemoteContext(from)

        fun init(rawValue: String): MatchReplayRemoteContext? {
            return when (rawValue) {
                "battle" -> MatchReplayRemoteContext.battle
                "tournament" -> MatchReplayRemoteContext.tournament
                else -> null
            }
        }
    }
}
