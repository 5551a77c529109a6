/*
 * Runs service.loadSnapshot for the tournament's participants off the main thread, and holds the
 * standing comparison, matching and mapping bodies. Standings order by rank, then by record name.
 * Each standing becomes a leaderboard entry that is marked local when its participant equals the
 * current standing's.
 */
package tetris.blitz.android

import skip.lib.Array

/** The block that fetchRemoteSnapshot runs off the main thread: the snapshot for the participants, and the lambdas it hands on. */
internal class `TournamentRewardCloudKitService$fetchRemoteSnapshot$4`(
    private val service: TournamentRewardCloudKitService,
    private val tournament: HostedTournament,
    private val participants: Array<TournamentParticipantIdentity>,
    private val limit: Int,
) : suspend () -> TournamentRewardRemoteSnapshot {
    override suspend fun invoke(): TournamentRewardRemoteSnapshot = service.loadSnapshot(tournament, participants, limit)

    companion object {
        @JvmStatic
        fun sortsStandingBefore(lhs: TournamentFinalStanding, rhs: TournamentFinalStanding): Boolean {
            // When ranks tie, the record name decides: two standings at rank 2, named "b" and "a",
            // sort "a" first, so the order stays the same on every fetch.
            if (lhs.rank != rhs.rank) {
                return lhs.rank < rhs.rank
            }
            return lhs.recordName.compareTo(rhs.recordName) < 0
        }

        @JvmStatic
        fun matchesParticipant(participant: TournamentParticipantIdentity, standing: TournamentFinalStanding): Boolean {
            return standing.participant == participant
        }

        @JvmStatic
        fun buildLeaderboardEntry(currentStanding: TournamentFinalStanding?, standing: TournamentFinalStanding): TournamentLeaderboardEntry {
            // The final argument compares participants, so a null current standing marks no entry
            // as local.
            return TournamentLeaderboardEntry(
                standing.rank,
                standing.profile.playerID,
                standing.participant.saveSlot,
                standing.profile.provider,
                standing.profile.displayName,
                standing.profile.avatarPNGData,
                standing.objectiveScore,
                standing.attemptCount,
                standing.usedPowerups,
                standing.usedFinisher,
                null,
                null,
                standing.participant == currentStanding?.participant
            )
        }

        // Keeps only the entry for the local player.
        @JvmStatic
        fun mapEntry(entry: TournamentLeaderboardEntry): Boolean {
            return entry.isLocalPlayer
        }
    }
}
