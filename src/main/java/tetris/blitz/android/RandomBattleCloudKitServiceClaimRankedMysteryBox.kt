/*
 * Claims a ranked mystery box through the relay. The returned receipt is accepted only when it
 * matches the requested battle record, player, save slot and quest.
 */
package tetris.blitz.android

import skip.foundation.CharacterSet
import skip.foundation.JSONEncoder
import skip.foundation.trimmingCharacters
import skip.lib.isEmpty

/**
 * A record name or quest ID that is only whitespace, such as "  ", throws invalidRecord before any
 * request is sent. The trimmed values are used only for that check; the request and the receipt
 * checks use the strings as passed. The receipt must hold a mystery box grant for the same quest
 * and pass hasValidRankedReceipt, and any mismatch throws invalidRecord.
 */
internal suspend fun RandomBattleCloudKitService.claimRankedMysteryBoxReceipt(identity: RandomBattlePlayerIdentity, recordName: String, questID: String): RandomBattleRewardReceipt { val trimmedRecord = recordName.trimmingCharacters(CharacterSet.whitespacesAndNewlines); val trimmedQuest = questID.trimmingCharacters(CharacterSet.whitespacesAndNewlines); if (trimmedRecord.isEmpty || trimmedQuest.isEmpty) throw RandomBattleCloudKitError.invalidRecord; val request = RandomBattleRelayRankedMysteryBoxRequest(recordName = recordName, questID = questID, identity = relayIdentity(identity)); val receipt = send(JSONEncoder().encode(request), "claimRankedMysteryBox").receipt ?: throw RandomBattleCloudKitError.invalidRecord; if (receipt.battleRecordName != recordName || receipt.accountPlayerID != identity.playerID || receipt.saveSlot != identity.saveSlot) throw RandomBattleCloudKitError.invalidRecord; val grant = receipt.mysteryBox; if (grant == null || grant.questID != questID || !hasValidRankedReceipt(receipt)) throw RandomBattleCloudKitError.invalidRecord; return receipt; }
