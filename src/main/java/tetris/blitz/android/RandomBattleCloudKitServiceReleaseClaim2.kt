/*
 * Sends a JSON "release" request for one record and throws unless the reply confirms releasing
 * that same record.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.JSONEncoder

internal suspend fun RandomBattleCloudKitService.releaseClaimRecord(identity: RandomBattlePlayerIdentity, recordName: String) {
    val request = RandomBattleRelayRecordRequest("release", recordName, relayIdentity(identity))
    val data: Data = JSONEncoder().encode(request)
    val response = send(data, "release")
    // A null released flag fails too, because only an explicit true passes the check.
    if (response.released != true || response.recordName != recordName) {
        throw RandomBattleCloudKitError.invalidRecord
    }
}
