/*
 * Fetches a ranked leaderboard for a scope and limit, and throws invalidRecord if the response
 * fails any of several consistency checks.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder

internal suspend fun RandomBattleCloudKitService.rankedLeaderboardFor(identity: RandomBattlePlayerIdentity, scope: BattleRankedLeaderboardScope, limit: Int): BattleRankedLeaderboard {
    val relayIdentity = relayIdentity(identity)
    // Clamps the limit to 1...100; for example, 0 becomes 1 and 250 becomes 100.
    val bounded = minOf(100, maxOf(1, limit))
    val request = RandomBattleRelayRankedLeaderboardRequest(relayIdentity, scope, bounded)
    val data = JSONEncoder().encode(request)
    val response = send(data, "rankedLeaderboard")
    val leaderboard = response.leaderboard
    if (leaderboard == null) {
        throw RandomBattleCloudKitError.invalidRecord
    }
    // A board for a different scope than the one requested is rejected.
    if (leaderboard.scope != scope) {
        throw RandomBattleCloudKitError.invalidRecord
    }
    // A zero or negative generation time counts as missing.
    if (leaderboard.generatedAtMilliseconds <= 0L) {
        throw RandomBattleCloudKitError.invalidRecord
    }
    if (scope != BattleRankedLeaderboardScope.global) {
        // Non-global leaderboards must carry a tier
        val tier = leaderboard.tier
        if (tier == null) {
            throw RandomBattleCloudKitError.invalidRecord
        }
    }
    // One row that fails its rank contract rejects the whole board; an empty row list passes this
    // check.
    if (!leaderboard.rows.allSatisfy({ it.hasValidRankContract })) {
        throw RandomBattleCloudKitError.invalidRecord
    }
    return leaderboard
}
