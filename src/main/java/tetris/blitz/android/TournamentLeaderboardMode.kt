/*
 * Lists the leaderboard back ends a tournament can use, each with a stable raw string and a
 * readable title. The raw string doubles as id and is what encode writes. init(rawValue:) returns
 * null for anything outside the three known strings. allCases gives the fixed order cloudKit,
 * gameCenter, hybrid.
 */
package tetris.blitz.android

import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf

enum class TournamentLeaderboardMode(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    cloudKit("cloudKit"),
    gameCenter("gameCenter"),
    hybrid("hybrid");

    override val id: String
        get() = rawValue

    /**
     * The title is for display only: encoding writes the raw value, not the title, so changing a
     * title does not affect encoded data.
     */
    internal val title: String
        get() = when (this) {
            TournamentLeaderboardMode.cloudKit -> "CloudKit"
            TournamentLeaderboardMode.gameCenter -> "Game Center"
            TournamentLeaderboardMode.hybrid -> "Hybrid"
        }

    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: CaseIterableCompanion<TournamentLeaderboardMode>, DecodableCompanion<TournamentLeaderboardMode> {

        /**
         * Keep this list in step with the enum cases and with the branches in init(rawValue:); a
         * case added only to the enum is missing from allCases.
         */
        override val allCases: skip.lib.Array<TournamentLeaderboardMode>
            get() = arrayOf(cloudKit, gameCenter, hybrid)

        fun init(rawValue: String): TournamentLeaderboardMode? {
            return when (rawValue) {
                "cloudKit" -> TournamentLeaderboardMode.cloudKit
                "gameCenter" -> TournamentLeaderboardMode.gameCenter
                "hybrid" -> TournamentLeaderboardMode.hybrid
                else -> null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): TournamentLeaderboardMode = TournamentLeaderboardMode(from = from)
    }
}
