/*
 * Claims a ranked battle reward through the relay's "claimRankedReward" action and returns the
 * checked receipt.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder

/**
 * A missing receipt, another record name, player ID or save slot, or a failed
 * hasValidRankedReceipt throws invalidRecord. Blank inputs are not rejected before sending.
 */
internal suspend fun RandomBattleCloudKitService.claimRankedRewardReceipt(identity: RandomBattlePlayerIdentity, recordName: String): RandomBattleRewardReceipt { val request = RandomBattleRelayRankedRewardRequest(recordName = recordName, identity = relayIdentity(identity)); val receipt = send(JSONEncoder().encode(request), "claimRankedReward").receipt ?: throw RandomBattleCloudKitError.invalidRecord; if (receipt.battleRecordName != recordName || receipt.accountPlayerID != identity.playerID || receipt.saveSlot != identity.saveSlot || !hasValidRankedReceipt(receipt)) throw RandomBattleCloudKitError.invalidRecord; return receipt; }
