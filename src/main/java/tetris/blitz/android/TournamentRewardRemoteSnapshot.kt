/*
 * Holds a tournament's reward state as fetched: an optional settlement and final leaderboard plus
 * a required availability, with equality comparing all three.
 */
package tetris.blitz.android

class TournamentRewardRemoteSnapshot {
    internal val settlement: TournamentOccurrenceSettlement?

    internal val finalLeaderboard: TournamentLeaderboardSnapshot?

    internal val availability: TournamentRewardAvailability

    /**
     * Settlement and leaderboard default to null, so only availability must be supplied.
     */
    internal constructor(settlement: TournamentOccurrenceSettlement? = null, finalLeaderboard: TournamentLeaderboardSnapshot? = null, availability: TournamentRewardAvailability) {
        this.settlement = settlement
        this.finalLeaderboard = finalLeaderboard
        this.availability = availability
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentRewardRemoteSnapshot) return false
        return (settlement == other.settlement
            && finalLeaderboard == other.finalLeaderboard
            && availability == other.availability)
    }
}
