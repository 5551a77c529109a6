/*
 * Identifies which account system a tournament player's identity comes from, and carries it
 * through Codable as its raw string. Encoding writes rawValue into a single-value container.
 * Decoding goes through the companion's init(from:), which calls the top-level
 * TournamentIdentityProvider(from:) factory; that factory reads one string and maps it back with
 * init(rawValue:).
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

enum class TournamentIdentityProvider(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    installation("installation"),
    gameCenter("gameCenter"),
    playGames("playGames");

    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<TournamentIdentityProvider> {
        /**
         * Only the three exact raw strings match, so any other string returns null rather than a
         * default case, including a different casing such as "GameCenter".
         */
        fun init(rawValue: String): TournamentIdentityProvider? {
            return when (rawValue) {
                "installation" -> TournamentIdentityProvider.installation
                "gameCenter" -> TournamentIdentityProvider.gameCenter
                "playGames" -> TournamentIdentityProvider.playGames
                else -> null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): TournamentIdentityProvider = TournamentIdentityProvider(from = from)
    }
}
