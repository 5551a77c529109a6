package tetris.blitz.android

import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import tetris.blitz.server.GameServer

/** Puts the start's and the tests' data into the server stand-in through its own API: the update feed, a live tournament, a battle another player left. */
internal object GameServerSeed {
    fun send(server: GameServer, method: String, path: String, body: JSONObject): JSONObject {
        val connection = URL(server.baseURL + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        check(connection.responseCode == 200) { "$path answered ${connection.responseCode}" }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    /** The feed names this Android release (the installed one is 1.0.0, build 1). */
    fun feed(server: GameServer, version: String, build: Int = 1) {
        val release = JSONObject().put("enabled", true).put("version", version).put("build", build)
        send(server, "PUT", "/updates.json", JSONObject().put("schemaVersion", 1).put("ios", release).put("android", release))
    }

    fun tournament(server: GameServer, name: String) {
        val now = System.currentTimeMillis()
        fun field(value: Any, type: String) = JSONObject().put("value", value).put("type", type)
        val fields = JSONObject().put("schemaVersion", field(1, "INT64")).put("name", field(name, "STRING")).put("status", field("live", "STRING"))
            .put("startDate", field(now - 3_600_000L, "TIMESTAMP")).put("endDate", field(now + 2 * 86_400_000L, "TIMESTAMP"))
        val record = JSONObject().put("recordName", "tournament-" + name.lowercase().replace(' ', '-')).put("recordType", "Tournament").put("fields", fields)
        send(server, "POST", "/database/1/iCloud.com.example.app/development/public/records/modify?ckAPIToken=${server.apiToken}",
            JSONObject().put("operations", JSONArray().put(JSONObject().put("operationType", "create").put("record", record))))
    }

    /** Another player's opening ranked round, waiting in the relay for an opponent. */
    fun battle(server: GameServer, playerName: String, score: Long) {
        val round = Base64.getEncoder().encodeToString(JSONObject().put("score", score).toString().toByteArray())
        send(server, "POST", "/v1/battles", JSONObject().put("action", "queueRanked").put("operationID", "seed-$playerName")
            .put("identity", JSONObject().put("accountPlayerID", "seed:$playerName").put("saveSlot", 1).put("displayName", playerName))
            .put("result", JSONObject().put("score", score).put("resultDataBase64", round)))
    }
}
