// Stand-in for the game's server (DEVELOPERS.md: a game's server is not rebuilt): one HTTP server on 127.0.0.1 that
// keeps its records in memory and answers, in the JSON shapes the game writes and reads, CloudKit Web Services'
// public database (records/query, lookup, modify), the tournament relay (/v1/checkpoints, /v1/reward-claims), the
// battle relay (/v1/battles), the replay relay (/v1/replays) and the update feed (/updates.json). The ranked battle
// numbers (medal stakes, ranks, mystery boxes, coin payouts) come from the game's own rule tables, which both sides share.
package tetris.blitz.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import tetris.blitz.android.BattleMysteryBoxCatalog
import tetris.blitz.android.BattleMysteryBoxQuest
import tetris.blitz.android.BattleMysteryBoxRewardKind
import tetris.blitz.android.BattleMysteryBoxRoll
import tetris.blitz.android.BattleRankedMatchKind
import tetris.blitz.android.BattleRankedOutcome
import tetris.blitz.android.BattleRankedRules
import tetris.blitz.android.BattleRankedTimeoutPolicy
import tetris.blitz.android.BattleV260Economy
import tetris.blitz.android.GameCenterBattleLaunchSource
import tetris.blitz.android.MatchReplayRemoteContract

class GameServer(val apiToken: String = "stand-in-token") {
    private class Failure(val status: Int, val body: JSONObject) : Exception()
    private class Replay(val data: ByteArray, val context: String, val capability: String?, val sha256: String, val expiresAt: Long)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val records = LinkedHashMap<String, JSONObject>()
    private val battles = LinkedHashMap<String, JSONObject>()
    private val profiles = LinkedHashMap<String, JSONObject>()
    private val replays = HashMap<String, Replay>()
    private var feed: ByteArray? = null
    private var lastTag = 0L
    private var lastName = 0L

    /** Replay simulation revisions the relay plays; the current one is the last. */
    var playableSimulationRevisions = listOf(1)

    val baseURL: String get() = "http://127.0.0.1:${http.address.port}"

    fun start(): GameServer {
        http.createContext("/") { exchange -> synchronized(this) { respond(exchange) } }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    /** Points the program's settings (system properties) at this server, the CloudKit token included. */
    fun useForProgram(): GameServer {
        System.setProperty("tournament.cloudkit.baseURL", baseURL)
        System.setProperty("tournament.cloudkit.apiToken", apiToken)
        System.setProperty("tournament.relay.url", "$baseURL/v1/checkpoints")
        System.setProperty("battle.relay.url", "$baseURL/v1/battles")
        System.setProperty("replay.relay.url", baseURL)
        System.setProperty("update.feed.url", "$baseURL/updates.json")
        return this
    }

    private fun respond(exchange: HttpExchange) {
        val (status, body) = try {
            200 to route(exchange)
        } catch (failure: Failure) {
            failure.status to failure.body
        } catch (error: org.json.JSONException) {
            400 to JSONObject().put("serverErrorCode", "BAD_REQUEST").put("reason", error.message).put("error", error.message)
        } catch (error: RuntimeException) {
            500 to JSONObject().put("serverErrorCode", "INTERNAL_ERROR").put("reason", error.toString()).put("error", error.toString())
        }
        if (status == 304) {
            exchange.sendResponseHeaders(304, -1)
        } else if (body is ByteArray) {
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.write(body)
        } else {
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
        exchange.close()
    }

    private fun route(exchange: HttpExchange): Any {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        val bytes = exchange.requestBody.readBytes()
        val body by lazy { JSONObject(String(bytes)) }
        // Any container name and both the development and production environments reach one shared
        // record store here, while CloudKit keeps each container's environments apart; only the
        // public database's query, lookup and modify endpoints are served.
        val cloudKit = Regex("/database/1/[^/]+/(development|production)/public/records/(query|lookup|modify)").matchEntire(path)
        return when {
            cloudKit != null -> {
                val token = exchange.requestURI.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("ckAPIToken=") }
                    ?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                if (token != apiToken) throw Failure(401, JSONObject().put("serverErrorCode", "AUTHENTICATION_FAILED").put("reason", "unknown API token"))
                when (cloudKit.groupValues[2]) {
                    "query" -> query(body)
                    "lookup" -> lookup(body)
                    else -> modify(body.getJSONArray("operations"), body.optBoolean("atomic"))
                }
            }
            path == "/v1/checkpoints" && method == "POST" -> {
                val operations = body.getJSONArray("operations")
                for (i in 0 until operations.length()) {
                    if (operations.getJSONObject(i).optString("operationType") != "create") throw failure(400, "the relay only creates checkpoints")
                }
                modify(operations, false)
            }
            path == "/v1/reward-claims" && method == "POST" -> claimTournamentReward(body)
            path == "/v1/battles" && method == "POST" -> battle(body)
            path == "/v1/replays/compatibility" && method == "GET" -> compatibility(exchange)
            path == "/v1/replays" && method == "POST" -> uploadReplay(exchange, bytes)
            path.startsWith("/v1/replays/") && method == "GET" -> downloadReplay(exchange, path.removePrefix("/v1/replays/"))
            path == "/updates.json" && method == "PUT" -> { feed = bytes; JSONObject() }
            path == "/updates.json" && method == "GET" -> feed ?: throw failure(404, "no update feed")
            else -> throw failure(404, "no such endpoint")
        }
    }

    private fun failure(status: Int, message: String, code: String? = null) =
        Failure(status, JSONObject().put("error", message).putOpt("code", code).put("serverErrorCode", if (status == 404) "NOT_FOUND" else "BAD_REQUEST").put("reason", message))

    // MARK: - CloudKit public database

    private fun withKeys(record: JSONObject, desiredKeys: JSONArray?): JSONObject {
        desiredKeys ?: return record
        val keys = (0 until desiredKeys.length()).map { desiredKeys.getString(it) }.toSet()
        val fields = record.getJSONObject("fields")
        val kept = JSONObject()
        for (key in fields.keys()) if (key in keys) kept.put(key, fields.get(key))
        return JSONObject(record.toString()).put("fields", kept)
    }

    private fun compare(field: JSONObject?, wanted: JSONObject): Int? {
        val value = field?.opt("value") ?: return null
        val other = wanted.opt("value")
        return if (value is Number && other is Number) value.toDouble().compareTo(other.toDouble()) else value.toString().compareTo(other.toString())
    }

    private fun query(body: JSONObject): JSONObject {
        val query = body.getJSONObject("query")
        val filters = query.optJSONArray("filterBy") ?: JSONArray()
        var matches = records.values.filter { record ->
            record.getString("recordType") == query.getString("recordType") && (0 until filters.length()).all { i ->
                val filter = filters.getJSONObject(i)
                val order = compare(record.getJSONObject("fields").optJSONObject(filter.getString("fieldName")), filter.getJSONObject("fieldValue"))
                /**
                 * Only these six comparators are served; CloudKit's IN, NOT_IN, BEGINS_WITH,
                 * LIST_CONTAINS, token and NEAR comparators answer 400 here.
                 */
                when (filter.getString("comparator")) {
                    "EQUALS" -> order == 0
                    "NOT_EQUALS" -> order != 0
                    "LESS_THAN" -> order != null && order < 0
                    "LESS_THAN_OR_EQUALS" -> order != null && order <= 0
                    "GREATER_THAN" -> order != null && order > 0
                    "GREATER_THAN_OR_EQUALS" -> order != null && order >= 0
                    else -> throw failure(400, "unsupported comparator ${filter.getString("comparator")}")
                }
            }
        }
        val sorts = query.optJSONArray("sortBy") ?: JSONArray()
        for (i in sorts.length() - 1 downTo 0) {
            val sort = sorts.getJSONObject(i)
            val byField = Comparator<JSONObject> { a, b -> compare(a.getJSONObject("fields").optJSONObject(sort.getString("fieldName")), b.getJSONObject("fields").optJSONObject(sort.getString("fieldName")) ?: JSONObject()) ?: -1 }
            matches = matches.sortedWith(if (sort.optBoolean("ascending", true)) byField else byField.reversed())
        }
        // The marker is the plain decimal offset of the next page in the current list of matches,
        // not an opaque token as in CloudKit, so records added or removed between pages shift what
        // the next page holds; a limit of 200 over 450 matches gives markers 200 and 400, then
        // none, and a marker of 500 gives an empty page.
        val start = body.optString("continuationMarker", "0").toIntOrNull() ?: throw failure(400, "bad continuation marker")
        val end = minOf(matches.size, start + body.optInt("resultsLimit", 200).coerceIn(1, 200))
        val page = JSONArray()
        for (record in matches.subList(minOf(start, end), end)) page.put(withKeys(record, body.optJSONArray("desiredKeys")))
        return JSONObject().put("records", page).putOpt("continuationMarker", if (end < matches.size) end.toString() else null)
    }

    private fun lookup(body: JSONObject): JSONObject {
        val names = body.getJSONArray("records")
        val found = JSONArray()
        for (i in 0 until names.length()) {
            val name = names.getJSONObject(i).getString("recordName")
            found.put(records[name]?.let { withKeys(it, body.optJSONArray("desiredKeys")) }
                ?: JSONObject().put("recordName", name).put("serverErrorCode", "UNKNOWN_ITEM").put("reason", "Record not found"))
        }
        return JSONObject().put("records", found)
    }

    /** Runs create, update, forceUpdate, replace, forceReplace, delete and forceDelete; an atomic batch with any error changes nothing. */
    private fun modify(operations: JSONArray, atomic: Boolean): JSONObject {
        val before = LinkedHashMap(records)
        val results = JSONArray()
        var failed = false
        val now = System.currentTimeMillis()
        for (i in 0 until operations.length()) {
            val operation = operations.getJSONObject(i)
            val type = operation.getString("operationType")
            val record = operation.getJSONObject("record")
            // A record sent without a name is stored as record-1, record-2 and so on from one
            // counter, where CloudKit gives it a generated unique name.
            val name = record.optString("recordName").ifEmpty { "record-${++lastName}" }
            val stored = records[name]
            fun error(code: String, reason: String) = JSONObject().put("recordName", name).put("serverErrorCode", code).put("reason", reason).also { failed = true }
            val tagMatches = stored == null || type.startsWith("force") || record.optString("recordChangeTag") == stored.getString("recordChangeTag")
            results.put(when {
                type == "create" && stored != null -> error("EXISTS", "record already exists")
                type in setOf("update", "replace", "delete") && stored == null -> error("UNKNOWN_ITEM", "Record not found")
                !tagMatches -> error("CONFLICT", "record was changed")
                type == "delete" || type == "forceDelete" -> JSONObject().put("recordName", name).put("deleted", true).also { records.remove(name) }
                type in setOf("create", "update", "forceUpdate", "replace", "forceReplace") -> {
                    val fields = if ((type == "update" || type == "forceUpdate") && stored != null) JSONObject(stored.getJSONObject("fields").toString()) else JSONObject()
                    val given = record.optJSONObject("fields") ?: JSONObject()
                    for (key in given.keys()) fields.put(key, given.get(key))
                    // Change tags are one server-wide counter written in base 36 (the 36th save
                    // gets "10"), unlike CloudKit's opaque tags, so they mean nothing beyond
                    // equality.
                    val saved = JSONObject().put("recordName", name).put("recordType", record.optString("recordType", stored?.optString("recordType") ?: ""))
                        .put("recordChangeTag", (++lastTag).toString(36)).put("fields", fields)
                        .put("created", stored?.getJSONObject("created") ?: JSONObject().put("timestamp", now)).put("modified", JSONObject().put("timestamp", now))
                    records[name] = saved
                    saved
                }
                else -> error("BAD_REQUEST", "unknown operation $type")
            })
        }
        if (atomic && failed) {
            records.clear(); records.putAll(before)
            for (i in 0 until results.length()) {
                val result = results.getJSONObject(i)
                if (!result.has("serverErrorCode")) results.put(i, JSONObject().put("recordName", result.getString("recordName")).put("serverErrorCode", "ATOMIC_ERROR").put("reason", "another operation failed"))
            }
        }
        return JSONObject().put("records", results)
    }

    private fun field(value: Any, type: String) = JSONObject().put("value", value).put("type", type)

    private fun claimTournamentReward(body: JSONObject): JSONObject {
        val grantName = body.getString("grantRecordName")
        val grant = records[grantName]?.getJSONObject("fields") ?: throw failure(404, "reward grant not found")
        if (grant.optJSONObject("occurrenceID")?.opt("value") != body.getString("occurrenceID") ||
            grant.optJSONObject("accountPlayerID")?.opt("value") != body.getString("accountPlayerID") ||
            grant.optJSONObject("saveSlot")?.optInt("value") != body.getInt("saveSlot")) throw failure(403, "reward grant belongs to another player")
        val claimName = "tournament-reward-claim-v1-" + digest(grantName)
        val claim = records[claimName]?.getJSONObject("fields") ?: run {
            val fields = JSONObject().put("schemaVersion", field(1, "INT64")).put("grantRecordName", field(grantName, "STRING"))
                .put("occurrenceID", field(body.getString("occurrenceID"), "STRING")).put("accountPlayerID", field(body.getString("accountPlayerID"), "STRING"))
                .put("saveSlot", field(body.getInt("saveSlot"), "INT64")).put("payoutJSON", grant.getJSONObject("payoutJSON"))
                .put("claimedAt", field(System.currentTimeMillis(), "TIMESTAMP"))
            modify(JSONArray().put(JSONObject().put("operationType", "create").put("record", JSONObject().put("recordName", claimName).put("recordType", "TournamentRewardClaim").put("fields", fields))), false)
            fields
        }
        return JSONObject().put("recordName", claimName).put("grantRecordName", grantName).put("occurrenceID", body.getString("occurrenceID"))
            .put("accountPlayerID", body.getString("accountPlayerID")).put("saveSlot", body.getInt("saveSlot"))
            .put("payoutJSON", claim.getJSONObject("payoutJSON").getString("value")).put("claimedAtMilliseconds", claim.getJSONObject("claimedAt").getLong("value"))
    }

    /** The tournament record names' digest: four seeded FNV-1a hashes, as the game names records. */
    private fun digest(value: String): String = longArrayOf(2166136261L, 522970236L, 83318702L, 1135490032L).joinToString("") { seed ->
        var hash = seed and 0xffffffffL
        for (byte in value.toByteArray()) hash = ((hash xor (byte.toLong() and 0xffL)) * 16777619L) and 0xffffffffL
        hash.toString(16).padStart(8, '0')
    }

    // MARK: - Battle relay

    private fun battle(body: JSONObject): JSONObject {
        val action = body.getString("action")
        val identity = body.getJSONObject("identity")
        val player = "${identity.getString("accountPlayerID")}#save-${identity.getInt("saveSlot")}"
        val now = System.currentTimeMillis()
        val ranked = action.contains("Ranked") || action.startsWith("rank")
        val answer = JSONObject().put("action", action)
        if (ranked) profile(identity, now)
        // A ranked claim left unanswered past its response time is settled as the creator's win by timeout.
        for (b in battles.values) if (b.has("rankedDetails") && b.getString("state") == "claimed" && b.getLong("expiresAt") <= now) {
            b.put("state", "completed").put("completedAt", now).put("updatedAt", now)
            settle(b, b.getJSONObject("rankedDetails"), true, now)
        }
        val record by lazy { battles[body.getString("recordName")] ?: throw failure(404, "battle not found") }
        when (action) {
            "list", "listRanked" -> answer.put("battles", JSONArray(battles.values.filter { b ->
                b.has("rankedDetails") == ranked && (side(b, "creator")?.getString("participantID") == player || side(b, "claimant")?.getString("participantID") == player)
            }.map { summary(it, player) }))
            "matchmake", "matchmakeRanked" -> {
                val open = battles.values.firstOrNull { b ->
                    b.getString("state") == "claimed" && b.has("rankedDetails") == ranked && side(b, "claimant")?.getString("participantID") == player
                } ?: battles.values.firstOrNull { b ->
                    b.getString("state") == "queued" && b.has("rankedDetails") == ranked && b.getLong("expiresAt") > now &&
                        side(b, "creator")!!.getString("accountPlayerID") != identity.getString("accountPlayerID")
                }?.also { b ->
                    b.put("claimant", participant(identity, player)).put("state", "claimed").put("claimedAt", now).put("updatedAt", now)
                        .put("expiresAt", BattleRankedTimeoutPolicy.expiresAtMilliseconds(now))
                    b.optJSONObject("rankedDetails")?.put("claimantMatch", snapshot(profiles.getValue(player)))
                }
                open?.let { answer.put("battle", summary(it, player)) }
            }
            "queue", "queueRanked" -> {
                val existing = battles.values.firstOrNull { it.optString("creatorOperationID") == body.getString("operationID") }
                val waiting = battles.values.count { it.getString("state") != "completed" && it.getLong("expiresAt") > now && side(it, "creator")!!.getString("participantID") == player && it.has("rankedDetails") == ranked }
                if (existing == null && waiting >= 3) throw failure(409, "You can have a maximum of 3 battles waiting.", "outgoing_limit")
                val b = existing ?: JSONObject().put("recordName", "battle-${java.util.UUID.randomUUID()}").put("state", "queued").put("creatorOperationID", body.getString("operationID"))
                    .put("creator", participant(identity, player).put("score", body.getJSONObject("result").getLong("score")).put("result", storedResult(body.getJSONObject("result"))))
                    .put("createdAt", now).put("updatedAt", now).put("expiresAt", BattleRankedTimeoutPolicy.expiresAtMilliseconds(now)).also { battles[it.getString("recordName")] = it }
                if (ranked && existing == null) {
                    val rematch = body.optString("rematchOfRecordName").ifEmpty { null }
                    b.put("rankedDetails", JSONObject().put("rulesVersion", BattleRankedRules.currentRulesVersion).putOpt("rematchOfRecordName", rematch)
                        .put("friendlyRematch", rematch != null).putOpt("creatorTauntID", body.opt("tauntID")).put("creatorMatch", snapshot(profiles.getValue(player))))
                }
                answer.put("battle", summary(b, player))
            }
            "complete", "completeRanked" -> {
                val b = record
                if (side(b, "claimant")?.getString("participantID") != player) throw failure(403, "this battle is not yours to complete")
                if (b.optJSONObject("rankedDetails")?.optJSONObject("settlement")?.optBoolean("timeout") == true) throw failure(410, "the battle's response time has passed", "ranked_response_expired")
                if (b.getString("state") == "claimed") {
                    if (b.getLong("expiresAt") <= now) throw failure(410, "the battle's response time has passed", "ranked_response_expired")
                    val result = body.getJSONObject("result")
                    b.getJSONObject("claimant").put("score", result.getLong("score")).put("result", storedResult(result))
                    b.put("state", "completed").put("completedAt", now).put("updatedAt", now)
                    b.optJSONObject("rankedDetails")?.let { settle(b, it.putOpt("claimantTauntID", body.opt("tauntID")), false, now) }
                }
                answer.put("battle", summary(b, player))
            }
            "sendRankedTaunt" -> {
                val b = record
                val role = if (side(b, "creator")?.getString("participantID") == player) "creator" else if (side(b, "claimant")?.getString("participantID") == player) "claimant" else throw failure(403, "this battle is not yours")
                b.getJSONObject("rankedDetails").put("${role}TauntID", body.getInt("tauntID"))
                b.put("updatedAt", now)
                answer.put("battle", summary(b, player))
            }
            "release" -> {
                val b = record
                if (side(b, "claimant")?.getString("participantID") != player || b.getString("state") != "claimed") throw failure(409, "only an unfinished claim can be released")
                b.remove("claimant"); b.remove("claimedAt")
                b.optJSONObject("rankedDetails")?.remove("claimantMatch")
                b.put("state", "queued").put("updatedAt", now).put("expiresAt", BattleRankedTimeoutPolicy.expiresAtMilliseconds(b.getLong("createdAt")))
                answer.put("recordName", b.getString("recordName")).put("released", true)
            }
            "claimReward", "claimRankedReward" -> answer.put("receipt", reward(record, player, identity, ranked, null, now))
            "claimRankedMysteryBox" -> answer.put("receipt", reward(record, player, identity, true, body.getString("questID"), now))
            "rankedProfile" -> Unit
            "rankedLeaderboard" -> {
                val own = profiles.getValue(player)
                val scope = body.getString("scope")
                val rows = profiles.values.filter { scope == "global" || it.getString("tier") == own.getString("tier") }
                    .sortedByDescending { it.getLong("medals") }.take(body.optInt("limit", 100))
                answer.put("leaderboard", JSONObject().put("scope", scope).putOpt("tier", if (scope == "global") null else own.getString("tier")).put("generatedAtMilliseconds", now)
                    .put("rows", JSONArray(rows.mapIndexed { index, p ->
                        JSONObject().put("rank", index + 1).put("participantID", p.getString("participantID")).put("displayName", p.getString("displayName"))
                            .put("medals", p.getLong("medals")).put("rankID", p.getString("rankID")).put("tier", p.getString("tier")).put("stars", p.getInt("stars"))
                            .put("wins", p.getInt("wins")).put("losses", p.getInt("losses")).put("draws", p.getInt("draws"))
                    })))
            }
            else -> throw failure(400, "unknown action $action")
        }
        if (ranked) answer.put("profile", profiles.getValue(player))
        return answer
    }

    private fun side(battle: JSONObject, role: String) = battle.optJSONObject(role)

    private fun participant(identity: JSONObject, participantID: String) = JSONObject().put("participantID", participantID)
        .put("accountPlayerID", identity.getString("accountPlayerID")).put("saveSlot", identity.getInt("saveSlot")).put("displayName", identity.getString("displayName"))

    /** The round's result as the relay keeps it: the game's round JSON with the replay reference beside it. */
    private fun storedResult(result: JSONObject): String {
        val round = JSONObject(String(Base64.getDecoder().decode(result.getString("resultDataBase64"))))
        result.optJSONObject("replayReference")?.let { round.put("replayReference", it) }
        return Base64.getEncoder().encodeToString(round.toString().toByteArray())
    }

    private fun summary(battle: JSONObject, player: String): JSONObject {
        val creator = side(battle, "creator")!!
        val claimant = side(battle, "claimant")
        val role = if (creator.getString("participantID") == player) "creator" else "claimant"
        val opponent = if (role == "creator") claimant else creator
        val state = battle.getString("state")
        return JSONObject().put("recordName", battle.getString("recordName")).put("state", state).put("rawState", state).put("role", role)
            .put("creatorPlayerID", creator.getString("participantID")).put("creatorName", creator.getString("displayName"))
            .put("creatorScore", creator.getLong("score")).put("creatorResultDataBase64", creator.getString("result"))
            .putOpt("claimantPlayerID", claimant?.getString("participantID")).putOpt("claimantName", claimant?.getString("displayName"))
            .putOpt("claimantScore", claimant?.opt("score")).putOpt("claimantResultDataBase64", claimant?.opt("result"))
            .putOpt("opponentPlayerID", opponent?.getString("participantID")).put("opponentName", opponent?.getString("displayName") ?: "Waiting for Opponent")
            .put("createdAtMilliseconds", battle.getLong("createdAt")).putOpt("claimedAtMilliseconds", battle.opt("claimedAt"))
            .putOpt("completedAtMilliseconds", battle.opt("completedAt")).put("updatedAtMilliseconds", battle.getLong("updatedAt"))
            .put("expiresAtMilliseconds", battle.getLong("expiresAt")).putOpt("rankedDetails", battle.optJSONObject("rankedDetails"))
    }

    // MARK: - Ranked: profiles, settlement, rewards

    private fun profile(identity: JSONObject, now: Long): JSONObject {
        val participantID = "${identity.getString("accountPlayerID")}#save-${identity.getInt("saveSlot")}"
        val profile = profiles.getOrPut(participantID) {
            val rank = BattleRankedRules.rank(0L, null)
            JSONObject().put("rulesVersion", BattleRankedRules.currentRulesVersion).put("participantID", participantID)
                .put("accountPlayerID", identity.getString("accountPlayerID")).put("saveSlot", identity.getInt("saveSlot")).put("medals", 0L)
                .put("rankID", rank.rankID).put("tier", rank.family.rawValue).put("stars", rank.stars)
                .put("wins", 0).put("losses", 0).put("draws", 0).put("timeoutLosses", 0)
        }
        profile.put("displayName", identity.getString("displayName"))
        val quest = profile.optJSONObject("quest")
        if (quest == null || quest.getLong("endAtMilliseconds") <= now) {
            val window = BattleMysteryBoxQuest.quest(now)
            profile.put("quest", JSONObject().put("questID", window.questID).put("startAtMilliseconds", window.startAtMilliseconds).put("endAtMilliseconds", window.endAtMilliseconds)
                .put("requiredWins", window.requiredWins).put("progress", 0).put("uniqueOpponentPlayerIDs", JSONArray()).put("state", "active"))
        }
        return profile
    }

    private fun snapshot(profile: JSONObject) = JSONObject().put("medals", profile.getLong("medals")).put("rankID", profile.getString("rankID"))

    /** Settles a completed ranked battle: each side's stake and medal change by the game's rules, coins for the winner, the profiles and quests moved on. */
    private fun settle(battle: JSONObject, details: JSONObject, timedOut: Boolean, now: Long) {
        val kind = if (details.optBoolean("friendlyRematch")) BattleRankedMatchKind.rematch else BattleRankedMatchKind.ranked
        val creatorScore = battle.getJSONObject("creator").getLong("score")
        val claimantScore = battle.getJSONObject("claimant").optLong("score")
        val settlement = JSONObject().put("settledAtMilliseconds", now).put("timeout", timedOut)
        for ((role, other) in listOf("creator" to "claimant", "claimant" to "creator")) {
            val own = details.getJSONObject("${role}Match")
            val opposite = details.getJSONObject("${other}Match")
            val stake = BattleRankedRules.medalStake(own.getLong("medals"), own.getString("rankID"), opposite.getLong("medals"), opposite.getString("rankID"), kind)
            val mine = if (role == "creator") creatorScore else claimantScore
            val theirs = if (role == "creator") claimantScore else creatorScore
            val outcome = if (timedOut) (if (role == "creator") BattleRankedOutcome.win else BattleRankedOutcome.timeout)
                else if (mine > theirs) BattleRankedOutcome.win else if (mine < theirs) BattleRankedOutcome.loss else BattleRankedOutcome.draw
            val delta = BattleRankedRules.medalDelta(outcome, stake, kind)
            val source = if (role == "creator") GameCenterBattleLaunchSource.rankedCloudOpening else GameCenterBattleLaunchSource.rankedCloudResponse
            val coins = if (outcome == BattleRankedOutcome.win) BattleV260Economy.directWinCoinPayouts.first { it.element0 == source }!!.element1 else 0L
            settlement.put(role, JSONObject().put("outcome", outcome.rawValue).put("medalsBefore", own.getLong("medals")).put("winStake", stake.win)
                .put("lossStake", stake.loss).put("medalDelta", delta).put("directWinCoins", coins))
            val participant = battle.getJSONObject(role)
            val profile = profiles.getValue(participant.getString("participantID"))
            val medals = maxOf(0L, profile.getLong("medals") + delta)
            val rank = BattleRankedRules.rank(medals, profile.getString("rankID"))
            profile.put("medals", medals).put("rankID", rank.rankID).put("tier", rank.family.rawValue).put("stars", rank.stars)
            val tally = when (outcome) { BattleRankedOutcome.win -> "wins"; BattleRankedOutcome.loss -> "losses"; BattleRankedOutcome.draw -> "draws"; else -> "timeoutLosses" }
            profile.put(tally, profile.getInt(tally) + 1)
            val quest = profile.getJSONObject("quest")
            val opponents = quest.getJSONArray("uniqueOpponentPlayerIDs")
            val opponentAccount = battle.getJSONObject(other).getString("accountPlayerID")
            if (outcome == BattleRankedOutcome.win && kind == BattleRankedMatchKind.ranked && quest.getString("state") == "active" && (0 until opponents.length()).none { opponents.getString(it) == opponentAccount }) {
                opponents.put(opponentAccount)
                quest.put("progress", opponents.length())
                if (opponents.length() == quest.getInt("requiredWins")) quest.put("state", "completed").put("triggerBattleRecordName", battle.getString("recordName")).put("rewardRankID", rank.rankID)
            }
        }
        details.put("settlement", settlement)
    }

    private fun reward(battle: JSONObject, player: String, identity: JSONObject, ranked: Boolean, questID: String?, now: Long): JSONObject {
        val role = if (side(battle, "creator")?.getString("participantID") == player) "creator" else if (side(battle, "claimant")?.getString("participantID") == player) "claimant" else throw failure(403, "this battle is not yours", "reward_ineligible")
        val key = if (questID == null) "${role}Receipt" else "${role}MysteryBoxReceipt"
        battle.optJSONObject(key)?.let { return it }
        if (battle.getString("state") != "completed") throw failure(409, "the battle is not finished", "reward_ineligible")
        val receipt = JSONObject().put("receiptRecordName", (if (ranked) "ranked-battle-reward:" else "battle-reward:") + listOfNotNull(questID, battle.getString("recordName"), player).joinToString(":")).put("battleRecordName", battle.getString("recordName"))
            .put("accountPlayerID", identity.getString("accountPlayerID")).put("saveSlot", identity.getInt("saveSlot")).put("claimedAtMilliseconds", now)
        if (!ranked) {
            val mine = battle.getJSONObject(role).getLong("score")
            val theirs = battle.getJSONObject(if (role == "creator") "claimant" else "creator").getLong("score")
            if (mine <= theirs) throw failure(403, "only the winner is rewarded", "reward_ineligible")
            val source = if (role == "creator") GameCenterBattleLaunchSource.randomCloudOpening else GameCenterBattleLaunchSource.randomCloudResponse
            receipt.put("coins", BattleV260Economy.directWinCoinPayouts.first { it.element0 == source }!!.element1)
        } else {
            val details = battle.getJSONObject("rankedDetails")
            val direct = if (questID == null) details.getJSONObject("settlement").getJSONObject(role).getLong("directWinCoins") else 0L
            if (questID == null && direct == 0L) throw failure(403, "only the winner is rewarded", "reward_ineligible")
            var total = direct
            if (questID != null) {
                val quest = profiles.getValue(player).getJSONObject("quest")
                if (quest.getString("questID") != questID || quest.getString("state") != "completed" || quest.optString("triggerBattleRecordName") != battle.getString("recordName"))
                    throw failure(403, "no mystery box waits for this quest", "reward_ineligible")
                val rank = BattleRankedRules.rank(quest.getString("rewardRankID"))!!
                val box = BattleMysteryBoxCatalog.configuration(rank.family, details.getString("rulesVersion"))!!
                // Each extra reward is one roll of the box, drawn by the game's own weights.
                val items = (1..box.additionalRewardCount).map {
                    val categoryRoll = (1..box.inclusiveCategoryRollMaximum).random()
                    val pool = if (categoryRoll <= box.powerupCategoryWeight) box.powerups else box.finishers
                    val reward = BattleMysteryBoxCatalog.reward(box, BattleMysteryBoxRoll(categoryRoll, (1..pool.sumOf { item -> item.weight }).random()))!!
                    (if (reward.kind == BattleMysteryBoxRewardKind.powerup) "powerups" else "finishers") to reward.itemID!!
                }
                val grant = JSONObject().put("questID", questID).put("rankID", rank.rankID).put("tier", rank.family.rawValue).put("coins", box.guaranteedCoins.toLong())
                    .put("powerups", JSONArray()).put("finishers", JSONArray())
                for ((kind, id) in items) grant.getJSONArray(kind).put(JSONObject().put("id", id).put("quantity", 1))
                receipt.put("mysteryBox", grant)
                total += box.guaranteedCoins
                quest.put("state", "claimed")
            }
            receipt.put("rulesVersion", details.getString("rulesVersion")).put("directWinCoins", direct).put("totalCoins", total).put("coins", total)
        }
        battle.put(key, receipt)
        return receipt
    }

    // MARK: - Replay relay

    private fun compatibility(exchange: HttpExchange): Any {
        val revisions = playableSimulationRevisions.sorted()
        val manifest = JSONObject().put("containerFormatVersion", 1).put("currentSimulationRevision", revisions.last())
            .put("playableSimulationRevisions", JSONArray(revisions)).put("disabledSimulationRevisions", JSONArray())
        val eTag = "\"" + sha256(manifest.toString().toByteArray()).take(16) + "\""
        exchange.responseHeaders.set("ETag", eTag)
        exchange.responseHeaders.set("Cache-Control", "public, max-age=600")
        if (exchange.requestHeaders.getFirst("If-None-Match") == eTag) throw Failure(304, manifest)
        return manifest
    }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun uploadReplay(exchange: HttpExchange, data: ByteArray): JSONObject {
        val headers = exchange.requestHeaders
        fun header(name: String) = headers.getFirst("X-Block-Blitz-Replay-$name") ?: throw Failure(400, JSONObject().put("error", "missing $name").put("code", "invalid_request"))
        if (headers.getFirst("Content-Type") != "application/vnd.block-blitz.replay") throw Failure(415, JSONObject().put("error", "not a replay").put("code", "invalid_request"))
        val capability = headers.getFirst("Authorization")?.removePrefix("Replay ") ?: throw Failure(401, JSONObject().put("error", "missing capability").put("code", "invalid_request"))
        val sha = header("SHA256").lowercase()
        if (sha256(data) != sha) throw Failure(400, JSONObject().put("error", "the replay's digest does not match").put("code", "digest_mismatch"))
        if (header("Simulation-Revision").toInt() !in playableSimulationRevisions) throw Failure(409, JSONObject().put("error", "the replay's simulation is not playable").put("code", "incompatible_replay"))
        val context = header("Context")
        val id = header("Submission-ID")
        val completedAt = header("Completed-At-Milliseconds").toLong()
        val expiresAt = completedAt + MatchReplayRemoteContract.retentionMilliseconds
        if (expiresAt <= System.currentTimeMillis()) throw Failure(410, JSONObject().put("error", "the replay has expired").put("code", "replay_expired"))
        val existing = replays["$context/$id"]
        if (existing != null && existing.sha256 != sha) throw Failure(409, JSONObject().put("error", "another replay has this ID").put("code", "replay_conflict"))
        replays["$context/$id"] = existing ?: Replay(data, context, capability, sha, expiresAt)
        return JSONObject().put("replayID", id).put("downloadPath", "/v1/replays/$context/$id").put("sha256", sha).put("sizeBytes", data.size.toLong())
            .put("completedAtMilliseconds", completedAt).put("expiresAtMilliseconds", expiresAt)
    }

    private fun downloadReplay(exchange: HttpExchange, key: String): ByteArray {
        val replay = replays[key] ?: throw Failure(404, JSONObject().put("error", "replay not found").put("code", "not_found"))
        if (replay.expiresAt <= System.currentTimeMillis()) throw Failure(410, JSONObject().put("error", "the replay has expired").put("code", "replay_expired"))
        val given = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Replay ")
        if (replay.context != "tournament" && given != replay.capability) throw Failure(401, JSONObject().put("error", "the capability does not open this replay").put("code", "invalid_request"))
        exchange.responseHeaders.set("Content-Type", "application/vnd.block-blitz.replay")
        exchange.responseHeaders.set("X-Block-Blitz-Replay-SHA256", replay.sha256)
        exchange.responseHeaders.set("X-Block-Blitz-Replay-Expires-At-Milliseconds", replay.expiresAt.toString())
        return replay.data
    }
}
