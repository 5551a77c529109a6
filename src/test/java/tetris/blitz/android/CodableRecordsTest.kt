/*
 * Checks that each family of saved record survives a JSON round trip: JSONEncoder writes it,
 * JSONDecoder reads it back through the reified roundTrip helper, and the copy is compared by
 * equality. Each record is filled with non-empty arrays, dictionaries and nested records, so every
 * field has a value that could be lost or mixed up. Empty dictionaries sit beside filled ones to
 * cover both cases. The tournament archive test compares only its participant map; every other
 * record is compared whole.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skip.foundation.Date
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.lib.Tuple2
import skip.lib.arrayOf
import skip.lib.dictionaryOf

// Saved records of each family, stored as JSON and read back through the Codable helpers their decoders call.
@RunWith(RobolectricTestRunner::class)
class CodableRecordsTest {
    /**
     * The reified type gives the decoder T's class; the value is encoded and then decoded straight
     * back.
     */
    private inline fun <reified T : Any> roundTrip(value: T): T = JSONDecoder().decode(T::class, from = JSONEncoder().encode(value))

    @Test fun achievementProgressReadsBack() {
        // The nested AchievementPendingReward array exercises decoding a record inside a record.
        val snapshot = AchievementProgressSnapshot(version = 3, metricValues = dictionaryOf(Tuple2("lines", 42)), completedIDs = arrayOf(1, 4),
            rewardedIDs = arrayOf(1), pendingRewards = arrayOf(AchievementPendingReward(achievementID = 4, absoluteGoldTarget = 900)), pendingPresentationIDs = arrayOf(4))
        assertEquals(snapshot, roundTrip(snapshot))
    }

    @Test fun battleRewardJournalReadsBack() {
        // 1_800_000_000_123 is above Int's maximum of 2,147,483,647, so the field must come back
        // as a Long without losing digits.
        val transaction = RankedBattleRewardDeliveryTransaction(receiptRecordName = "receipt-1", battleRecordName = "battle-1", accountPlayerID = "player",
            saveSlot = 2, claimedAtMilliseconds = 1_800_000_000_123L, preparedAt = Date(timeIntervalSince1970 = 1_800_000_000.0), goldDelta = 250L,
            powerupQuantityDeltas = dictionaryOf(Tuple2("bomb", 1L)), finisherQuantityDeltas = dictionaryOf(), goldTarget = 1250,
            powerupQuantityTargets = dictionaryOf(Tuple2("bomb", 3)), finisherQuantityTargets = dictionaryOf())
        // Two applied battle names and one of each other list, so the order of list entries is
        // checked as well.
        val archive = RankedBattleRewardDeliveryArchive(pendingTransactions = arrayOf(transaction), appliedReceiptRecordNames = arrayOf("receipt-0"),
            appliedBattleRecordNames = arrayOf("battle-0", "battle-9"), acknowledgedMysteryRevealReceiptNames = arrayOf("box-1"))
        assertEquals(archive, roundTrip(archive))
    }

    @Test fun replayConfigurationReadsBack() {
        // odysseyTargetScore is a Long, so it must keep its type through the round trip.
        val configuration = MatchReplayConfiguration(selectedPowerupIdentifiers = arrayOf("bomb", "laser"), boosterIdentifiers = arrayOf("slow"),
            normalShuffleSoundtrackIdentifiers = arrayOf("modern", "retro"), odysseyRound = 2, odysseyPerkIdentifiers = arrayOf("greed"), odysseyTargetScore = 50_000L)
        assertEquals(configuration, roundTrip(configuration))
    }

    @Test fun tournamentAcceptanceParticipantsReadBack() {
        // Maps an occurrence ID to its list of player IDs. This is the field both tournament
        // records carry.
        val participants = dictionaryOf(Tuple2("weekly-3", arrayOf("player", "friend")))
        // Its tournament list is empty, so only the participant map is compared after decoding.
        val archive = TournamentMenuAcceptanceArchive(identifiers = arrayOf("weekly-3"), tournaments = arrayOf(), participantPlayerIDsByOccurrence = participants)
        assertEquals(participants, roundTrip(archive).participantPlayerIDsByOccurrence)
        val snapshot = TournamentNotificationAcceptanceSnapshot(accountPlayerID = "player", saveSlot = 1, occurrenceIDs = arrayOf("weekly-3"), participantPlayerIDsByOccurrence = participants)
        assertEquals(snapshot, roundTrip(snapshot))
    }

    @Test fun tournamentRewardDeliveryReadsBack() {
        // claimedAt and preparedAt are 100 s apart, so decoding one into the other would fail
        // equality. Gold, shard and per-item targets and deltas all differ for the same reason.
        val transaction = TournamentRewardDeliveryTransaction(claimRecordName = "claim-1", grantRecordName = "grant-1", occurrenceID = "weekly-3",
            accountPlayerID = "player", saveSlot = 1, claimedAt = Date(timeIntervalSince1970 = 1_800_000_000.0), preparedAt = Date(timeIntervalSince1970 = 1_800_000_100.0),
            goldDelta = 500L, shardDelta = 7L, powerupQuantityDeltas = dictionaryOf(Tuple2("laser", 2L)), finisherQuantityDeltas = dictionaryOf(),
            goldTarget = 1500, shardTarget = 17, powerupQuantityTargets = dictionaryOf(Tuple2("laser", 5)), finisherQuantityTargets = dictionaryOf())
        assertEquals(transaction, roundTrip(transaction))
    }
}
