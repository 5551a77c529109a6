package tetris.blitz.android

internal class TournamentBuildVersion {
    companion object {
        /** The oldest app version that plays tournaments; new drafts require it. */
        internal val minimumForNewTournaments: String = "1.0.0"
    }
}
