/*
 * Writes seed data into a GameServer over HTTP so tests start from known backend content: an
 * update feed, live tournaments, other players' attempts, settlements with reward grants and a
 * queued ranked battle. Most helpers build JSON bodies by hand and pass them to send, which fails
 * unless the server answers 200. Tournament data goes through the records modify path as create
 * operations whose fields are value-and-type pairs. tournamentEntry instead drives the program's
 * own checkpoint store, with await running that suspending work while it turns Robolectric's main
 * looper.
 */
package tetris.blitz.android

import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import skip.foundation.Date
import tetris.blitz.server.GameServer

/** Puts the start's and the tests' data into the server stand-in through its own API: the update feed, a live tournament with its rewards and other players' attempts, a reward grant, a battle another player left. */
internal object GameServerSeed {
    /** Runs a suspending call of the program while the main looper turns, as MainActor needs. */
    @OptIn(DelicateCoroutinesApi::class)
    fun <T> await(block: suspend () -> T): T {
        // Runs on the IO dispatcher rather than on the test thread, so that this thread stays free
        // to idle the main looper below.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        // Work that block posts to the main looper runs only when this loop idles it. Without the
        // loop the call could wait forever. The 5 ms sleep keeps the loop from spinning.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The deferred has already completed, so runBlocking returns at once with its value or
        // rethrows the exception that block threw.
        return runBlocking { result.await() }
    }

    fun send(server: GameServer, method: String, path: String, body: JSONObject): JSONObject {
        val connection = URL(server.baseURL + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        // Reading responseCode sends the request. Any code other than 200 throws
        // IllegalStateException naming the path and the code, and the body is parsed only after
        // this check.
        check(connection.responseCode == 200) { "$path answered ${connection.responseCode}" }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    /** The feed names this Android release (the installed one is 1.0.0, build 1). */
    fun feed(server: GameServer, version: String, build: Int = 1) {
        // The same release object goes under both ios and android, so both platforms name the same
        // version and build.
        val release = JSONObject().put("enabled", true).put("version", version).put("build", build)
        send(server, "PUT", "/updates.json", JSONObject().put("schemaVersion", 1).put("ios", release).put("android", release))
    }

    /** A live tournament (record name "tournament-" and its name in lower case), with the given reward rules, begun an hour ago and ending in two days unless [startsIn] and [endsIn] (milliseconds from now) say otherwise. */
    fun tournament(server: GameServer, name: String, rewards: skip.lib.Array<TournamentRewardRule> = skip.lib.arrayOf(), endsIn: Long = 2 * 86_400_000L, startsIn: Long = -3_600_000L) {
        // The program's clock, which the test's clock drives.
        val now = (Date.now.timeIntervalSince1970 * 1000).toLong()
        // The records API takes each field as an object holding its value and a type name.
        // Timestamps are written in milliseconds.
        fun field(value: Any, type: String) = JSONObject().put("value", value).put("type", type)
        // rewardsJSON holds the rules encoded by skip.foundation's JSONEncoder, with the encoder's
        // platform bytes turned into a string.
        val fields = JSONObject().put("schemaVersion", field(1, "INT64")).put("name", field(name, "STRING")).put("status", field("live", "STRING"))
            .put("startDate", field(now + startsIn, "TIMESTAMP")).put("endDate", field(now + endsIn, "TIMESTAMP"))
            .put("rewardsJSON", field(String(skip.foundation.JSONEncoder().encode(rewards).platformValue), "STRING"))
        // The name is lower-cased and each space turned into a hyphen, so "Weekly Cup" becomes
        // "tournament-weekly-cup". tournamentEntry derives its id the same way.
        val record = JSONObject().put("recordName", "tournament-" + name.lowercase().replace(' ', '-')).put("recordType", "Tournament").put("fields", fields)
        send(server, "POST", "/database/1/iCloud.com.example.app/development/public/records/modify?ckAPIToken=${server.apiToken}",
            JSONObject().put("operations", JSONArray().put(JSONObject().put("operationType", "create").put("record", record))))
    }

    /** Another player's sealed attempt at a tournament that [tournament] seeded, written as the game writes one. */
    fun tournamentEntry(server: GameServer, tournamentName: String, playerName: String, score: Long) {
        // Its id repeats the record-name rule in tournament, so the attempt refers to the seeded
        // record. The other values only feed the record builders below.
        val tournament = HostedTournament(id = "tournament-" + tournamentName.lowercase().replace(' ', '-'), name = tournamentName, status = TournamentStatus.live,
            startDate = Date.now.addingTimeInterval(-3600.0), endDate = Date.now.addingTimeInterval(86_400.0), displayPriority = 0, minBuildVersion = "", modifiersVersion = 1,
            modifiers = TournamentModifiers(alwaysInFrenzy = false), rewards = skip.lib.arrayOf(), leaderboardMode = TournamentLeaderboardMode.cloudKit, gameCenterLeaderboardID = "")
        // An installation identity keyed by "seed-" plus the lower-cased name. The !! stops the
        // seeding if normalization returns null.
        val profile = TournamentPlayerProfile.normalized(TournamentIdentityProvider.installation, "seed-" + playerName.lowercase(), playerName, null)!!
        val startedAt = Date.now.addingTimeInterval(-600.0)
        val attemptID = "seed-attempt-" + playerName.lowercase()
        // linesCleared comes from integer division, so a score of 2550 gives 25 lines.
        val progress = TournamentAttemptProgress(score = score, linesCleared = score / 100, elapsedMilliseconds = 120_000L)
        val journal = TournamentAttemptJournal(attemptID, tournament.id, profile, tournament.modifiersVersion, tournament.modifiers.attemptScoreMethod, tournament.modifiers.scoringMethod,
            tournament.modifiers.maxAttempts, 1, "1.0.0", startedAt, progress, 2L, TournamentAttemptSealReason.completed, skip.lib.arrayOf())
        // Points the program's own store at the relay path under baseURL, using the server's API
        // token and the development environment.
        val store = TournamentCheckpointCloudKitStore(apiToken = server.apiToken, environment = "development", containerIdentifier = TournamentCloudKitWebConfiguration.containerIdentifier,
            relayURL = server.baseURL + "/v1/checkpoints")
        // Both calls run in order inside one await: the start record first, then the checkpoint,
        // captured 130 seconds after the attempt began and sealed as completed.
        await {
            store.createRecord(TournamentAttemptRemoteRecord.start(attemptID = attemptID, tournament = tournament, profile = profile, buildVersion = "1.0.0", startedAt = startedAt, attemptSlot = 1))
            store.createRecord(TournamentAttemptRemoteRecord.checkpoint(journal, 1L, progress, capturedAt = startedAt.addingTimeInterval(130.0), sealReason = TournamentAttemptSealReason.completed))
        }
    }

    /** A settled tournament's reward grant for a participant, as the settlement writes it. */
    fun rewardGrant(server: GameServer, grant: TournamentRewardGrant) {
        fun field(value: Any, type: String) = JSONObject().put("value", value).put("type", type)
        // The payout is JSON-encoded with skip.foundation's encoder and stored as a string field.
        val payout = String(skip.foundation.JSONEncoder().encode(grant.payout).platformValue)
        // rewardIDs are written as a STRING_LIST, and finalizedAt as whole milliseconds, which
        // drops any finer fraction.
        val fields = JSONObject().put("schemaVersion", field(TournamentRewardGrant.schemaVersion, "INT64")).put("occurrenceID", field(grant.occurrenceID, "STRING"))
            .put("accountPlayerID", field(grant.participant.accountPlayerID, "STRING")).put("saveSlot", field(grant.participant.saveSlot, "INT64"))
            .put("finalStandingRecordName", field(grant.finalStandingRecordName, "STRING")).put("finalRank", field(grant.finalRank, "INT64"))
            .put("rewardIDs", field(JSONArray(grant.rewardIDs.toList()), "STRING_LIST")).put("payoutJSON", field(payout, "STRING"))
            .put("finalizedAt", field((grant.finalizedAt.timeIntervalSince1970 * 1000).toLong(), "TIMESTAMP"))
        val record = JSONObject().put("recordName", grant.recordName).put("recordType", "TournamentRewardGrant").put("fields", fields)
        send(server, "POST", "/database/1/iCloud.com.example.app/development/public/records/modify?ckAPIToken=${server.apiToken}",
            JSONObject().put("operations", JSONArray().put(JSONObject().put("operationType", "create").put("record", record))))
    }

    /** A finished tournament settled as the server settles one: its marker, the participant's final standing at rank 1 and that rank's reward grant. */
    fun settlement(server: GameServer, tournament: HostedTournament, participant: TournamentParticipantIdentity, profile: TournamentPlayerProfile, score: Long): TournamentRewardGrant {
        fun field(value: Any, type: String) = JSONObject().put("value", value).put("type", type)
        // Truncates now to whole milliseconds and rebuilds finalizedAt from that count. The Date
        // kept in the standing, the marker and the grant then equals the TIMESTAMP sent. For
        // example, 1000.7 ms becomes 1000 and a Date of 1.0 second.
        val finalized = (Date.now.timeIntervalSince1970 * 1000).toLong()
        val finalizedAt = Date(timeIntervalSince1970 = finalized / 1000.0)
        val standing = TournamentFinalStanding(tournament.id, participant, profile, 1, score, 1, skip.lib.arrayOf(), null, finalizedAt)
        // Resolves the tournament's reward rules for rank 1. The grant below copies its rewardIDs
        // and payout.
        val reward = TournamentRewardResolver.reward(1, tournament.rewards)
        val marker = TournamentOccurrenceSettlement(tournament.id, tournament.id, tournament.modifiersVersion, 1, 1, finalizedAt)
        val records = JSONArray().put(JSONObject().put("recordName", marker.recordName).put("recordType", "TournamentOccurrenceSettlement").put("fields", JSONObject()
            .put("schemaVersion", field(TournamentOccurrenceSettlement.schemaVersion, "INT64")).put("tournamentID", field(tournament.id, "STRING"))
            .put("occurrenceID", field(tournament.id, "STRING")).put("modifiersVersion", field(tournament.modifiersVersion, "INT64"))
            .put("finalStandingCount", field(1, "INT64")).put("rewardGrantCount", field(1, "INT64")).put("finalizedAt", field(finalized, "TIMESTAMP"))))
            .put(JSONObject().put("recordName", standing.recordName).put("recordType", TournamentFinalStandingRecordContract.recordType).put("fields", JSONObject()
                .put("schemaVersion", field(TournamentFinalStanding.schemaVersion, "INT64")).put("occurrenceID", field(tournament.id, "STRING"))
                .put("accountPlayerID", field(participant.accountPlayerID, "STRING")).put("saveSlot", field(participant.saveSlot, "INT64"))
                .put("playerDisplayName", field(profile.displayName, "STRING")).put("identityProvider", field(profile.provider.rawValue, "STRING"))
                .put("rank", field(1, "INT64")).put("objectiveScore", field(score, "INT64")).put("attemptCount", field(1, "INT64")).put("finalizedAt", field(finalized, "TIMESTAMP"))))
        // The marker and the standing go in one request, with one create operation for each entry
        // of records.
        send(server, "POST", "/database/1/iCloud.com.example.app/development/public/records/modify?ckAPIToken=${server.apiToken}",
            JSONObject().put("operations", JSONArray((0 until records.length()).map { JSONObject().put("operationType", "create").put("record", records.get(it)) })))
        val grant = TournamentRewardGrant(occurrenceID = tournament.id, participant = participant, finalStandingRecordName = standing.recordName, finalRank = 1,
            rewardIDs = reward.rewardIDs, payout = reward.payout, finalizedAt = finalizedAt)
        // The grant is sent in a second request through rewardGrant, after the marker and the
        // standing. It is returned so the test can compare it.
        rewardGrant(server, grant)
        return grant
    }

    /** Another player's opening ranked round, waiting in the relay for an opponent. */
    fun battle(server: GameServer, playerName: String, score: Long) {
        // The result data is the base64 form of a JSON object that holds only the score; a score
        // of 500 encodes {"score":500}.
        val round = Base64.getEncoder().encodeToString(JSONObject().put("score", score).toString().toByteArray())
        // The operation ID and the account ID are both built from the player name, with the save
        // slot fixed at 1, so seeding the same name twice repeats the same IDs.
        send(server, "POST", "/v1/battles", JSONObject().put("action", "queueRanked").put("operationID", "seed-$playerName")
            .put("identity", JSONObject().put("accountPlayerID", "seed:$playerName").put("saveSlot", 1).put("displayName", playerName))
            .put("result", JSONObject().put("score", score).put("resultDataBase64", round)))
    }
}
