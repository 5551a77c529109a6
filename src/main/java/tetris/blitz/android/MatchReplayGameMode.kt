/*
 * Lists the game modes a replay can record, stored and encoded as a fixed integer rather than by
 * name.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

/**
 * Game modes that match replays may describe.
 *
 * Encoded as its numeric raw value.
 */
enum class MatchReplayGameMode(override val rawValue: Int, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): RawRepresentable<Int>, Codable {
    /**
     * These raw values are what gets written, so renumbering them would make previously encoded
     * replays decode as a different mode or fail.
     */
    standard(1),
    dailyChallenge(2),
    odyssey(3),
    battle(4),
    tournament(5),
    ;

    /**
     * Writes only the bare integer, so battle is encoded as 4.
     */
    override fun encode(to: Encoder) = to.singleValueContainer().encode(rawValue)

    companion object: DecodableCompanion<MatchReplayGameMode> {
        override fun init(from: Decoder): MatchReplayGameMode = MatchReplayGameMode(from)

        // Maps a stored integer back to a mode; any value outside 1 to 5, such as 0 or 6, yields
        // null instead of throwing.
        fun init(rawValue: Int): MatchReplayGameMode? = when (rawValue) {
            1 -> MatchReplayGameMode.standard
            2 -> MatchReplayGameMode.dailyChallenge
            3 -> MatchReplayGameMode.odyssey
            4 -> MatchReplayGameMode.battle
            5 -> MatchReplayGameMode.tournament
            else -> null
        }
    }
}
