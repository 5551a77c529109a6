/*
 * Claims a mystery-box quest reward by flushing queued battle operations for the player's save
 * slot, then refreshing reward and battle state. Results are dropped if the active slot changed
 * during the flush. A missing receipt or a failure is reported either as a queued automatic retry
 * or as unavailability.
 */
package tetris.blitz.android

import skip.lib.MainActor
import skip.lib.aserror

internal suspend fun BattlesPlaceholderView.claimMysteryBox(
    identity: RandomBattlePlayerIdentity,
    profile: TournamentPlayerProfile,
    quest: BattleMysteryBoxQuest
) {
    try {
        val result = MainActor.run { BattleOperationFlushCoordinator.shared }.flush(
            identity.saveSlot,
            profile,
            goldStore,
        )
        // Skips all UI updates when the player switched save slots while the flush was suspended.
        if (saveSlots.activeSlot != identity.saveSlot) return
        // Takes the first delivered receipt for which applyReceiptToQuest succeeds on this quest;
        // it is null when none match.
        val receipt = result.deliveredRankedRewardReceipts.first(where = { receipt ->
            `BattlesPlaceholderView$claimMysteryBox$1`.applyReceiptToQuest(quest, receipt)
        })
        surfacePendingMysteryRewardReveal(identity.saveSlot)
        claimingMysteryQuestID = null
        refreshBattleRewardRecordNames()
        gameCenter.loadTurnBasedBattles()
        refreshRankedHub(force = true)
        // No receipt came back, but the claim is still queued for a later retry.
        if (receipt == null && hasQueuedMysteryBoxClaim(quest.questID, identity.saveSlot)) {
            battleRewardErrorMessage = "CLAIM SAVED. IT WILL RETRY AUTOMATICALLY."
            return
        }
    } catch (error: Throwable) {
        error.aserror()
        if (saveSlots.activeSlot != identity.saveSlot) return
        claimingMysteryQuestID = null
        if (hasQueuedMysteryBoxClaim(quest.questID, identity.saveSlot)) {
            battleRewardErrorMessage = "CLAIM SAVED. IT WILL RETRY AUTOMATICALLY."
        } else {
            battleRewardErrorMessage = "MYSTERY BOX IS TEMPORARILY UNAVAILABLE."
        }
    }
}
