/*
 * Pairs a CloudKit query response with the server time in milliseconds, when known.
 */
package tetris.blitz.android

import org.json.JSONObject

internal data class CloudKitTournamentQueryPage(
    val response: JSONObject,
    val serverTimeMilliseconds: Long?
)
