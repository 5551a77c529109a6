package tetris.blitz.android

import skip.lib.Array

/** The block that fetchLeaderboard runs off the main thread: the board built from the stored and the still pending records. */
internal class `TournamentLeaderboardCloudKitService$fetchLeaderboard$4`(
    private val service: TournamentLeaderboardCloudKitService,
    private val tournament: HostedTournament,
    private val participants: Array<TournamentParticipantIdentity>,
    private val limit: Int,
) : suspend () -> TournamentLeaderboardSnapshot {
    override suspend fun invoke(): TournamentLeaderboardSnapshot = service.loadLeaderboard(tournament, participants, limit)

    companion object {
        /** A pending record of this tournament's occurrence. */
        @JvmStatic
        fun mapRemoteRecord(tournament: HostedTournament, record: TournamentAttemptRemoteRecord): Boolean = record.occurrenceID == tournament.id
    }
}
