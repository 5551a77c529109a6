/*
 * Names the two tournament pictures the help wiki can show and maps each to the asset name it
 * loads.
 */
package tetris.blitz.android

internal enum class HelpTournamentIcon {
    attempt,
    ranking;

                    internal val assetName: String
                    get() = when (this) {
            attempt -> "OriginalTournamentNotificationBadge"
            ranking -> "OriginalTournamentLeaderboardTopper1st"
        }

}
