/*
 * snapshot turns raw attempt records into a ranked TournamentLeaderboardSnapshot. It filters the
 * records through TournamentLeaderboardDispatch and groups them by attempt ID. Each group folds
 * into one rescored AttemptResult, and the attempts are then grouped by participant. The standings
 * are sorted, ranked from 1 and passed through RewardTransformFunction with the tournament and the
 * generation date. The companion's public functions are lambda bodies that the dispatcher classes
 * call by index. They hold the matching, scoring and comparison rules the pipeline depends on. The
 * local player's entry is found in the full ranked list before it is cut to the limit.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.arrayOf

/**
 * Builds a leaderboard from attempt records. Records join an attempt by attempt ID; an attempt's
 * progress is its checkpoints merged in sequence order. A player (account and save slot) scores
 * the best attempt or the whole-number average of all attempts, as the tournament says. Higher
 * scores rank first; equal scores go by the participant's tie-break digest, so ranks never repeat.
 */
@Suppress("UNCHECKED_CAST")
internal class TournamentLeaderboardAggregator {
    /**
     * score is the progress's objective value under the tournament's scoring method. After a merge
     * it is recomputed from the cumulative progress.
     */
    internal class AttemptResult(val record: TournamentAttemptRemoteRecord, val progress: TournamentAttemptProgress, val score: Long)

    /**
     * objectiveScore decides the rank. bestAttempt supplies the power-ups, finisher and replay
     * shown on the entry, while profile comes from the latest captured attempt.
     */
    internal class PlayerStanding(val participant: TournamentParticipantIdentity, val profile: TournamentPlayerProfile, val objectiveScore: Long, val attemptCount: Int, val bestAttempt: AttemptResult)

    companion object {
        internal fun snapshot(records: Array<TournamentAttemptRemoteRecord>, tournament: HostedTournament, participants: Array<TournamentParticipantIdentity>, limit: Int, generatedAt: Date): TournamentLeaderboardSnapshot {
            // Grouping by attempt ID gathers the several records one attempt can produce.
            val attemptsByID = Dictionary<String, Array<TournamentAttemptRemoteRecord>>()
            for (record in records.filter(TournamentLeaderboardDispatch(tournament, 10) as (TournamentAttemptRemoteRecord) -> Boolean)) {
                // The group is written back after the append, so a group created here on first
                // sight is stored.
                val group = attemptsByID[mapRemoteRecord(record)] ?: Array()
                group.append(record)
                attemptsByID[mapRemoteRecord(record)] = group
            }
            val attemptsByParticipant = Dictionary<TournamentParticipantIdentity, Array<AttemptResult>>()
            for (group in attemptsByID.values) {
                // Each group is sorted by ascending sequence and folded from left to right. Every
                // step merges the progress so far with the next record's and rescores it, keeping
                // the next record. For sequences 1, 2 and 3, the result carries record 3 and the
                // merged progress of all three records. Its score comes from that merged progress.
                val attempt = group.map(TournamentLeaderboardDispatch(tournament, 11) as (TournamentAttemptRemoteRecord) -> AttemptResult).sorted { lhs, rhs -> lhs.record.sequence < rhs.record.sequence }.reduce(null as AttemptResult?) { merged, next -> if (merged == null) next else mapAttemptResult(tournament, AttemptResult(next.record, merged.progress.mergingCumulative(next.progress), next.score)) } ?: continue
                // Attempts are keyed by the participant on the last record of each merged attempt.
                val results = attemptsByParticipant[attempt.record.participant, defaultAttempts()]
                results.append(attempt)
                attemptsByParticipant[attempt.record.participant] = results
            }
            // Every participant key has at least one attempt, so standing always has a best
            // attempt to read.
            val standings = attemptsByParticipant.map { entry -> standing(tournament, entry.element0, entry.element1) }
                .sorted { lhs, rhs -> compareStandings(tournament, lhs, rhs) }
            // The rank is the 1-based position in sorted order. Because compareStandings never
            // reports two participants as equal, ranks never repeat.
            val allEntries = standings.enumerated().map { ranked ->
                val standing = ranked.element1
                // An entry is marked local when its participant is in the given list, so several
                // entries can be marked local.
                entry(rank = ranked.element0 + 1, standing = standing, isLocalPlayer = participants.contains(standing.participant))
            }.map(RewardTransformFunction(4, tournament, generatedAt) as (TournamentLeaderboardEntry) -> TournamentLeaderboardEntry)
            // Searching allEntries rather than the cut list keeps the local entry even when the
            // player ranks below the limit. When several participants are given, the first one in
            // the list with an entry wins. With no match, the result is null.
            val localEntry = participants.compactMap { entryForParticipant(allEntries, it) }.first
            // A negative limit is treated as 0, which gives no entries but still returns
            // localPlayerEntry.
            return TournamentLeaderboardSnapshot(occurrenceID = tournament.id, entries = allEntries.prefix(maxOf(0, limit)), localPlayerEntry = localEntry, fetchedAt = generatedAt)
        }

        private fun standing(tournament: HostedTournament, participant: TournamentParticipantIdentity, attempts: Array<AttemptResult>): PlayerStanding {
            // Higher scores sort first, because the arguments are swapped into the less-than
            // comparison. Equal scores fall back to the lower attemptSlot.
            val ordered = attempts.sorted { lhs, rhs -> if (lhs.score != rhs.score) compareLongValues(rhs.score, lhs.score) else lhs.record.attemptSlot < rhs.record.attemptSlot }
            // Indexing 0 is safe, because snapshot calls this only for participants with at least
            // one attempt.
            val best = ordered[0]
            val score = when (tournament.modifiers.attemptScoreMethod) {
                TournamentAttemptScoreMethod.best -> attemptScore(best)
                // The sum of Long scores is divided by an Int count with integer division, so it
                // truncates. For example, scores 10 and 11 average to 21 / 2 = 10.
                TournamentAttemptScoreMethod.average -> attempts.map { attemptScore(it) }.sum() / attempts.count
            }
            // The profile comes from the attempt with the latest capturedAt, so a renamed player
            // shows their newest name even when an older attempt is their best.
            val latest = attempts.sorted { lhs, rhs -> lhs.record.capturedAt < rhs.record.capturedAt }.last ?: best
            return PlayerStanding(participant, latest.record.profile, score, attempts.count, best)
        }

        private fun entry(rank: Int, standing: PlayerStanding, isLocalPlayer: Boolean): TournamentLeaderboardEntry {
            val best = standing.bestAttempt
            val replayExpiresAt = best.record.replayExpiresAt
            // A replay ID is set only when the best attempt has an expiry. The entry's participant
            // fields come from the standing, not from the record.
            return TournamentLeaderboardEntry(rank = rank, playerID = standing.participant.accountPlayerID, saveSlot = standing.participant.saveSlot, identityProvider = standing.profile.provider, displayName = standing.profile.displayName, avatarPNGData = standing.profile.avatarPNGData, objectiveScore = standing.objectiveScore, attemptCount = standing.attemptCount, usedPowerups = best.progress.usedPowerups, usedFinisher = best.progress.finisherUsed, replayID = if (replayExpiresAt != null) best.record.attemptID else null, replayExpiresAt = replayExpiresAt, isLocalPlayer = isLocalPlayer)
        }

        // Bodies of the lambdas above, which the dispatcher classes call.
        fun recordMatchesTournament(tournament: HostedTournament, record: TournamentAttemptRemoteRecord): Boolean =
            record.occurrenceID == tournament.id && record.modifiersVersion == tournament.modifiersVersion && record.attemptScoreMethod == tournament.modifiers.attemptScoreMethod && record.scoringMethod == tournament.modifiers.scoringMethod && record.hasValidContract

        fun mapRemoteRecord(record: TournamentAttemptRemoteRecord): String = record.attemptID

        /**
         * Scores a single record on its own, before any merging.
         */
        fun mapRecordToAttempt(tournament: HostedTournament, record: TournamentAttemptRemoteRecord): AttemptResult =
            AttemptResult(record, record.progress, record.progress.objectiveValue(for_ = tournament.modifiers.scoringMethod))

        /** Rescores a merged attempt from its cumulative progress. */
        fun mapAttemptResult(tournament: HostedTournament, result: AttemptResult): AttemptResult =
            AttemptResult(result.record, result.progress, result.progress.objectiveValue(for_ = tournament.modifiers.scoringMethod))

        /**
         * Reads the stored score without rescoring it.
         */
        fun attemptScore(result: AttemptResult): Long = result.score

        fun isSameAttempt(record: TournamentAttemptRemoteRecord, other: TournamentAttemptRemoteRecord): Boolean = other.attemptID == record.attemptID

        /**
         * A plain less-than. Callers that want descending order pass the arguments reversed.
         */
        fun compareLongValues(lhs: Long, rhs: Long): Boolean = lhs < rhs

        fun compareStandings(tournament: HostedTournament, lhs: PlayerStanding, rhs: PlayerStanding): Boolean {
            // A higher objective score ranks first.
            if (lhs.objectiveScore != rhs.objectiveScore) return compareLongValues(rhs.objectiveScore, lhs.objectiveScore)
            // The tie-break digest is built from the tournament ID, so the order of tied players
            // can differ from one occurrence to the next. Equal digests are the only case this
            // comparison leaves unordered.
            return lhs.participant.tieBreakDigest(tournament.id) < rhs.participant.tieBreakDigest(tournament.id)
        }

        /**
         * Returns the first matching entry, or null when none matches.
         */
        fun entryForParticipant(entries: Array<TournamentLeaderboardEntry>, identity: TournamentParticipantIdentity): TournamentLeaderboardEntry? =
            entries.first(TournamentParticipantIdentityLambda(identity, 1) as (TournamentLeaderboardEntry) -> Boolean)

        /**
         * Matches on the whole participant, which covers the account and the save slot.
         */
        fun entryMatchesIdentity(identity: TournamentParticipantIdentity, entry: TournamentLeaderboardEntry): Boolean = entry.participant == identity

        /**
         * Matches on the account player ID alone, so any save slot of that account matches.
         */
        fun entryHasIdentity(identity: TournamentParticipantIdentity, entry: TournamentLeaderboardEntry): Boolean = entry.playerID == identity.accountPlayerID

        /**
         * Compares the entry's ID with the identity's participantID.
         */
        fun entryIdentityKey(identity: TournamentParticipantIdentity, entry: TournamentLeaderboardEntry): Boolean = entry.id == identity.participantID

        /** A replay link is dropped once the replay has expired. */
        fun filterEntry(tournament: HostedTournament, date: Date, entry: TournamentLeaderboardEntry): TournamentLeaderboardEntry {
            val expiresAt = entry.replayExpiresAt
            // An entry is kept unchanged when it has no replay, or when its expiry is strictly
            // after date. An expiry equal to date, or a replay ID with no expiry, is treated as
            // expired.
            if (entry.replayID == null || (expiresAt != null && expiresAt > date)) return entry
            // The entry is rebuilt without passing replayID or replayExpiresAt, and every other
            // field is copied over.
            return TournamentLeaderboardEntry(rank = entry.rank, playerID = entry.playerID, saveSlot = entry.saveSlot, identityProvider = entry.identityProvider, displayName = entry.displayName, avatarPNGData = entry.avatarPNGData, objectiveScore = entry.objectiveScore, attemptCount = entry.attemptCount, usedPowerups = entry.usedPowerups, usedFinisher = entry.usedFinisher, isLocalPlayer = entry.isLocalPlayer)
        }

        fun defaultEntries(): Array<TournamentLeaderboardEntry> = arrayOf()

        fun defaultStandings(): Array<PlayerStanding> = arrayOf()

        private fun defaultAttempts(): Array<AttemptResult> = arrayOf()
    }
}
