/*
 * Claims a battle win reward through the relay and checks the receipt before returning it.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder

/**
 * The action name is set in the request body and also passed to send. The receipt is rejected with
 * invalidRecord when it is missing, names another record, player or save slot, or its coins fail
 * isValidBattleWinCoinReward.
 */
internal suspend fun RandomBattleCloudKitService.claimRewardReceipt(identity: RandomBattlePlayerIdentity, recordName: String): RandomBattleRewardReceipt { val request = RandomBattleRelayRecordRequest(action = "claimReward", recordName = recordName, identity = relayIdentity(identity)); val receipt = send(JSONEncoder().encode(request), "claimReward").receipt ?: throw RandomBattleCloudKitError.invalidRecord; if (receipt.battleRecordName != recordName || receipt.accountPlayerID != identity.playerID || receipt.saveSlot != identity.saveSlot || !OriginalBlitzEconomy.isValidBattleWinCoinReward(receipt.coins)) throw RandomBattleCloudKitError.invalidRecord; return receipt; }
