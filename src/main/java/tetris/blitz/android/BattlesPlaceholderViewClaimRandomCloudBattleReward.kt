/*
 * Claims one battle reward by record name. It flushes pending battle operations for the save slot,
 * then checks whether the record is now claimed or queued. Any other outcome is thrown and
 * reported as unavailable, unless the catch finds the record queued.
 */
package tetris.blitz.android

import skip.lib.aserror

internal suspend fun BattlesPlaceholderView.claimRandomCloudBattleReward(
    identity: RandomBattlePlayerIdentity,
    profile: TournamentPlayerProfile,
    recordName: String
) {
    try {
        BattleOperationFlushCoordinator.shared.flush(
            identity.saveSlot,
            profile,
            goldStore,
        )
        // Abandons the updates if another save slot became active during the flush.
        if (saveSlots.activeSlot != identity.saveSlot) return
        surfacePendingMysteryRewardReveal(identity.saveSlot)
        refreshBattleRewardRecordNames()
        if (claimedBattleRecordNames.contains(recordName)) {
            claimingBattleRecordName = null
            gameCenter.loadTurnBasedBattles()
            refreshRankedHub(force = true)
            return
        }
        if (queuedBattleRewardRecordNames.contains(recordName)) {
            claimingBattleRecordName = null
            battleRewardErrorMessage = "CLAIM SAVED. IT WILL RETRY AUTOMATICALLY."
            return
        }
        // The record is neither claimed nor queued, so this falls into the catch below, which
        // re-reads the record names once more.
        throw RandomBattleCloudKitError.invalidRecord
    } catch (error: Throwable) {
        error.aserror()
        if (saveSlots.activeSlot != identity.saveSlot) return
        claimingBattleRecordName = null
        refreshBattleRewardRecordNames()
        if (queuedBattleRewardRecordNames.contains(recordName)) {
            battleRewardErrorMessage = "CLAIM SAVED. IT WILL RETRY AUTOMATICALLY."
        } else {
            battleRewardErrorMessage = "BATTLE REWARD IS TEMPORARILY UNAVAILABLE."
        }
    }
}
