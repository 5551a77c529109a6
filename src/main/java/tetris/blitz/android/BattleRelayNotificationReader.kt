/*
 * Polls the battle relay for the player's battles and turns each listed entry into a notification
 * observation. For each action it posts a JSON request naming the action and the player's
 * identity, then reads the reply. parseResponse checks that the reply echoes the action before
 * mapping each battle's state and role to a phase. Failures surface as BattlePollingException,
 * whose flag is true only for HTTP 408, 429 and 5xx statuses.
 */
package tetris.blitz.android

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

internal class BattleRelayNotificationReader {
    /** The player's battles as the lobby lists them: the ranked list, then the unranked one. */
    fun fetchUpdates(identity: NativeBattleNotificationIdentity, endpoint: URL): List<NativeBattleNotificationObservation> =
        listOf("listRanked", "list").flatMap { fetchUpdates(identity, endpoint, it) }

    private fun fetchUpdates(identity: NativeBattleNotificationIdentity, endpoint: URL, action: String): List<NativeBattleNotificationObservation> {
        val body = JSONObject()
            .put("action", action)
            .put("identity", JSONObject()
                .put("accountPlayerID", identity.accountPlayerID)
                .put("saveSlot", identity.saveSlot)
                .put("displayName", identity.displayName))
        val connection = endpoint.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.connectTimeout = connectionTimeoutMilliseconds
        connection.readTimeout = readTimeoutMilliseconds
        // Redirects are not followed, so a 3xx reply goes down the error path.
        connection.instanceFollowRedirects = false
        connection.doOutput = true
        connection.setRequestProperty("Accept", "application/json")
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        return try {
            connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            val status = connection.responseCode
            // On failure the error stream may be null, and the text then becomes empty.
            val stream = if (status in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
            if (status !in 200..299) {
                throw BattlePollingException("Battle relay returned HTTP $status", status == 408 || status == 429 || status in 500..599)
            }
            parseResponse(text, action)
        } finally {
            connection.disconnect()
        }
    }

    private fun parseResponse(value: String, action: String): List<NativeBattleNotificationObservation> {
        // JSONObject throws on malformed or empty text.
        val json = JSONObject(value)
        if (json.optString("action") != action) {
            throw BattlePollingException("Battle relay returned the wrong action", false)
        }
        val battles = json.optJSONArray("battles")
            ?: throw BattlePollingException("Battle relay omitted the list", false)
        // An oversized list is rejected whole rather than cut short.
        if (battles.length() > maximumBattleCount) {
            throw BattlePollingException("Battle relay list exceeded its limit", false)
        }
        return (0 until battles.length()).mapNotNull { index ->
            val item = battles.optJSONObject(index) ?: return@mapNotNull null
            val recordName = item.optString("recordName").trim()
            val state = item.optString("state")
            val role = item.optString("role")
            // optString yields an empty string for a missing field, so entries without a name are
            // skipped. Names over 255 characters after trimming are skipped too.
            if (recordName.isEmpty() || recordName.length > 255) return@mapNotNull null
            // Pairs not listed here, such as a queued battle seen by the claimant, are dropped.
            // Example: state claimed, role claimant, record name " abc " and opponent "Waiting for
            // Opponent" yield id random-cloud:abc, phase PLAYABLE and no opponent name.
            val phase = when {
                state == "completed" && role == "creator" -> BattleObservedPhase.COMPLETED
                state == "completed" && role == "claimant" -> BattleObservedPhase.COMPLETED_SILENTLY
                state == "claimed" && role == "creator" -> BattleObservedPhase.MATCHED
                state == "claimed" && role == "claimant" -> BattleObservedPhase.PLAYABLE
                state == "queued" && role == "creator" -> BattleObservedPhase.QUEUED
                else -> return@mapNotNull null
            }
            NativeBattleNotificationObservation(
                "random-cloud:$recordName",
                phase,
                item.optString("opponentName").trim()
                    .takeIf { it.isNotEmpty() && it != "Waiting for Opponent" }
            )
        }
    }

    companion object {
        /**
         * Timeouts in milliseconds for opening the connection and for each read.
         */
        private const val connectionTimeoutMilliseconds = 15_000
        private const val readTimeoutMilliseconds = 20_000
        private const val maximumBattleCount = 10_000
    }
}
