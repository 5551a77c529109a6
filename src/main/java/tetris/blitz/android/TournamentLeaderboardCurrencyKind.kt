/*
 * Distinguishes the two currencies a tournament leaderboard can show.
 */
package tetris.blitz.android

internal enum class TournamentLeaderboardCurrencyKind {
    gold,
    shards
}
