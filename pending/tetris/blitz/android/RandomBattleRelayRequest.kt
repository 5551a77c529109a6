package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

/** One request to the battle relay: the action, the player, and only the fields that action needs. */
internal class RandomBattleRelayRequest(
    internal val action: String,
    internal val identity: RandomBattleRelayIdentity,
    internal val recordName: String? = null,
    internal val operationID: String? = null,
    internal val result: RandomBattleRelayResult? = null,
    internal val tauntID: Int? = null,
    internal val rematchOfRecordName: String? = null,
    internal val leaderboardScope: String? = null,
    internal val limit: Int? = null,
    internal val questID: String? = null
): Encodable {
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(action, forKey = CodingKeys.action)
        container.encode(identity, forKey = CodingKeys.identity)
        container.encodeIfPresent(recordName, forKey = CodingKeys.recordName)
        container.encodeIfPresent(operationID, forKey = CodingKeys.operationID)
        container.encodeIfPresent(result, forKey = CodingKeys.result)
        container.encodeIfPresent(tauntID, forKey = CodingKeys.tauntID)
        container.encodeIfPresent(rematchOfRecordName, forKey = CodingKeys.rematchOfRecordName)
        container.encodeIfPresent(leaderboardScope, forKey = CodingKeys.leaderboardScope)
        container.encodeIfPresent(limit, forKey = CodingKeys.limit)
        container.encodeIfPresent(questID, forKey = CodingKeys.questID)
    }

    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        action("action"),
        identity("identity"),
        recordName("recordName"),
        operationID("operationID"),
        result("result"),
        tauntID("tauntID"),
        rematchOfRecordName("rematchOfRecordName"),
        leaderboardScope("leaderboardScope"),
        limit("limit"),
        questID("questID");
    }
}
