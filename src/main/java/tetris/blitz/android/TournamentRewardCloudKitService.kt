/*
 * Decides whether a set of tournament participants can claim a reward, by checking a settlement
 * marker, final standings, reward grants and claims from a store against one another. It also
 * builds a final leaderboard from those same records. The public entry points push work onto
 * Async.run, and the store is reached through MainActor.run each time it is used. A missing
 * settlement yields a settlementInProgress snapshot. Any inconsistency between the records throws
 * invalidRecord instead of returning partial data.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Async
import skip.lib.Long
import skip.lib.MainActor
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.max
import skip.lib.min
import skip.lib.rounded
import skip.lib.sref

@Suppress("UNCHECKED_CAST")
class TournamentRewardCloudKitService {
    /**
     * Shared by claim and snapshot loading; each access in this class goes through MainActor.run.
     */
    internal val store: TournamentRewardCloudKitStore

    internal constructor(store: TournamentRewardCloudKitStore = TournamentRewardCloudKitStore()) {
        this.store = store
    }

    /**
     * Runs the store's claim on the main actor and returns its receipt; the grant is not
     * re-checked against standings here.
     */
    internal suspend fun claim(grant: TournamentRewardGrant): TournamentRewardClaim {
        return MainActor.run {
            store.claim(grant)
        }
    }

    /**
     * Wraps one account and save slot in a one-element participant array and defers to the array
     * overload with the same limit.
     */
    internal suspend fun fetchRemoteSnapshot(tournament: HostedTournament, accountPlayerID: String, saveSlot: Int, limit: Int = 100): TournamentRewardRemoteSnapshot {
        return Async.run {
            fetchRemoteSnapshot(tournament, arrayOf(TournamentParticipantIdentity(accountPlayerID, saveSlot)), limit)
        }
    }

    internal suspend fun fetchRemoteSnapshot(tournament: HostedTournament, participants: Array<TournamentParticipantIdentity>, limit: Int = 100): TournamentRewardRemoteSnapshot {
        // The work runs inside `TournamentRewardCloudKitService$fetchRemoteSnapshot$4`, the same
        // type whose sortsStandingBefore and mapEntry loadSnapshot uses for ordering and for
        // picking the local entry.
        return Async.run(`TournamentRewardCloudKitService$fetchRemoteSnapshot$4`(this, tournament, participants, limit))
    }

    internal suspend fun loadSnapshot(tournament: HostedTournament, participants: Array<TournamentParticipantIdentity>, limit: Int): TournamentRewardRemoteSnapshot {
        // Drops participants without a valid contract, plus repeats, keeping first-seen order; for
        // example [A, A, B] with B invalid becomes [A].
        var uniqueParticipants = arrayOf<TournamentParticipantIdentity>()
        for (participant in participants.sref()) {
            if (!participant.hasValidContract || uniqueParticipants.contains(participant)) {
                continue
            }
            uniqueParticipants.append(participant)
        }
        // An empty participant list, or one where every entry is invalid, ends up here and throws.
        val invalidParticipant = uniqueParticipants.isEmpty
        if (invalidParticipant) {
            throw TournamentLeaderboardServiceError.invalidRecord("invalid reward participant")
        }
        // The store is read on the main actor before each remote call.
        val settlement = MainActor.run { store }.fetchSettlement(tournament.id)
        // No settlement yet is not an error: the snapshot carries neither settlement nor
        // leaderboard.
        val missingSettlement = settlement == null
        if (missingSettlement) {
            return TournamentRewardRemoteSnapshot(
                settlement = null,
                finalLeaderboard = null,
                availability = TournamentRewardAvailability.settlementInProgress
            )
        }
        val settlementMarker = settlement!!
        // A marker for another occurrence or another modifiersVersion is treated as corrupt, not
        // as pending.
        val settlementMismatch = settlementMarker.occurrenceID != tournament.id || settlementMarker.modifiersVersion != tournament.modifiersVersion
        if (settlementMismatch) {
            throw TournamentLeaderboardServiceError.invalidRecord("settlement does not match this tournament")
        }
        // Sorting first lets the enumeration index below be checked against each rank.
        val standings = MainActor.run { store }.fetchFinalStandings(tournament.id).sorted(by = { lhs: TournamentFinalStanding, rhs: TournamentFinalStanding -> `TournamentRewardCloudKitService$fetchRemoteSnapshot$4`.sortsStandingBefore(lhs, rhs) })
        // Fewer or more standings than the marker records means the standings are incomplete, so
        // loading stops instead of ranking a partial list.
        val finalStandingCountMismatch = standings.count != settlementMarker.finalStandingCount
        if (finalStandingCountMismatch) {
            throw TournamentLeaderboardServiceError.invalidRecord("final standings are still syncing")
        }
        var finalParticipants = Set<TournamentParticipantIdentity>()
        var finalRecordNames = Set<String>()
        var expectedGrantCount = 0
        for ((rank, standing) in standings.enumerated()) {
            // Each standing must belong to the marker's occurrence and have rank equal to its
            // 1-based position (index 0 needs rank 1). Its profile and participant must name the
            // same player, and its finalizedAt must match the marker to the millisecond. A
            // participant or recordName seen earlier makes insert report false and fails the
            // check.
            val unexpectedStanding = standing.occurrenceID != settlementMarker.occurrenceID || standing.rank != rank + 1 || standing.profile.playerID != standing.participant.accountPlayerID || !sameCloudKitDate(standing.finalizedAt, settlementMarker.finalizedAt) || !finalParticipants.insert(standing.participant).inserted || !finalRecordNames.insert(standing.recordName).inserted
            if (unexpectedStanding) {
                throw TournamentLeaderboardServiceError.invalidRecord("final standings do not match the settlement marker")
            }
            // Only ranks whose resolved payout is non-empty count toward the grant total that the
            // marker must match.
            if (!TournamentRewardResolver.reward(standing.rank, tournament.rewards).payout.isEmpty) {
                expectedGrantCount += 1
            }
        }
        val unexpectedGrantCount = expectedGrantCount != settlementMarker.rewardGrantCount
        if (unexpectedGrantCount) {
            throw TournamentLeaderboardServiceError.invalidRecord("reward grants do not match the settlement marker")
        }
        // Clamps the row count to 1...500: 0 becomes 1, 1000 becomes 500, 100 stays 100.
        val boundedLimit = min(max(1, limit), 500)
        var firstClaimable: TournamentFinalStanding? = null
        var firstClaimed: TournamentFinalStanding? = null
        var claimableGrant: TournamentRewardGrant? = null
        var claimedGrant: TournamentRewardGrant? = null
        var claimedReceipt: TournamentRewardClaim? = null
        var selectedStanding: TournamentFinalStanding? = null
        var selectionWasSettled = false
        // Walks participants in caller order; the first one with an unclaimed grant wins and stops
        // the loop.
        for (participant in uniqueParticipants.sref()) {
            // Participants with no final standing are skipped entirely.
            val standing = standings.first(where = TournamentParticipantIdentityLambda(participant, 0) as (TournamentFinalStanding) -> Boolean) ?: continue
            // Records the first participant that has a standing, with or without a reward, as the
            // last-resort leaderboard highlight.
            if (firstClaimable == null) {
                firstClaimable = standing
            }
            val reward = TournamentRewardResolver.reward(standing.rank, tournament.rewards)
            val grant = MainActor.run { store }.fetchRewardGrant(tournament.id, participant)
            // A rank without payout must have no grant; it marks the selection as settled and
            // keeps the first such standing.
            if (reward.payout.isEmpty) {
                val unexpectedNonRewardGrant = grant != null
                if (unexpectedNonRewardGrant) {
                    throw TournamentLeaderboardServiceError.invalidRecord("unexpected reward grant for final standing")
                }
                selectionWasSettled = true
                if (selectedStanding == null) {
                    selectedStanding = standing
                }
                continue
            }
            // A present grant must agree with the marker, the standing and the resolved reward on
            // every field checked; otherwise it may still be syncing.
            val grantMismatch = grant == null || grant.occurrenceID != settlementMarker.occurrenceID || grant.participant != standing.participant || grant.finalStandingRecordName != standing.recordName || grant.finalRank != standing.rank || grant.rewardIDs != reward.rewardIDs || grant.payout != reward.payout || !sameCloudKitDate(grant.finalizedAt, settlementMarker.finalizedAt)
            if (grantMismatch) {
                throw TournamentLeaderboardServiceError.invalidRecord("reward grant is still syncing or does not match final results")
            }
            val currentGrant = grant!!
            val claim = MainActor.run { store }.fetchRewardClaim(currentGrant)
            // No claim yet makes this grant claimable.
            if (claim == null) {
                claimableGrant = currentGrant
                selectedStanding = standing
                break
            }
            // Only the first claimed grant and its receipt are kept; later claimed ones are
            // ignored.
            if (firstClaimed == null) {
                firstClaimed = standing
                claimedGrant = currentGrant
                claimedReceipt = claim
            }
        }
        // The leaderboard marks the standing the availability refers to, or the first matched one.
        val claimable = claimableGrant
        // Precedence matches the availability returned below: claimable first, then claimed, then
        // settled without reward, then any matched standing.
        var primaryStanding: TournamentFinalStanding? = null
        if (claimable != null) {
            primaryStanding = selectedStanding
        } else {
            val claimed = firstClaimed
            if (claimed != null) {
                primaryStanding = claimed
            } else if (selectionWasSettled) {
                primaryStanding = selectedStanding
            } else {
                primaryStanding = firstClaimable
            }
        }
        // Maps every standing, not just the first boundedLimit, so the local entry can be found
        // beyond the visible rows.
        val leaderboardRows = standings.map<TournamentLeaderboardEntry>(SwitchedUnaryLambda(primaryStanding, 20) as (TournamentFinalStanding) -> TournamentLeaderboardEntry)
        val leaderboard = TournamentLeaderboardSnapshot(
            occurrenceID = tournament.id,
            entries = Array<TournamentLeaderboardEntry>(leaderboardRows.prefix(boundedLimit)),
            localPlayerEntry = leaderboardRows.first(where = { entry: TournamentLeaderboardEntry -> `TournamentRewardCloudKitService$fetchRemoteSnapshot$4`.mapEntry(entry) }),
            fetchedAt = Date.now
        )
        // A claimable grant outranks an earlier claimed one, so a player with several slots sees
        // what is still open.
        if (claimable != null) {
            val availability = TournamentRewardAvailability.available(selectedStanding!!, claimable)
            return TournamentRewardRemoteSnapshot(
                settlement = settlementMarker,
                finalLeaderboard = leaderboard,
                availability = availability
            )
        }
        val claimed = firstClaimed
        if (claimed != null) {
            val availability = TournamentRewardAvailability.claimed(claimed, claimedGrant!!, claimedReceipt!!)
            return TournamentRewardRemoteSnapshot(
                settlement = settlementMarker,
                finalLeaderboard = leaderboard,
                availability = availability
            )
        }
        if (selectionWasSettled) {
            val availability = TournamentRewardAvailability.settledWithoutReward(selectedStanding!!)
            return TournamentRewardRemoteSnapshot(
                settlement = settlementMarker,
                finalLeaderboard = leaderboard,
                availability = availability
            )
        }
        // Reached when no participant matched any final standing.
        return TournamentRewardRemoteSnapshot(
            settlement = settlementMarker,
            finalLeaderboard = leaderboard,
            availability = TournamentRewardAvailability.settledWithoutEntry
        )
    }

    companion object {
        // Compares two dates at millisecond precision.
        private fun sameCloudKitDate(a: Date, b: Date): Boolean {
            // Rounds to whole milliseconds, so 1.0004 s gives 1000 and 1.0006 s gives 1001; gaps
            // under half a millisecond compare equal.
            val preciseA = Long((a.timeIntervalSince1970 * 1000.0).rounded())
            val preciseB = Long((b.timeIntervalSince1970 * 1000.0).rounded())
            return preciseA == preciseB
        }
    }
}
