package tetris.blitz.android

import skip.lib.Task

/** The mystery box claim's task and its receipt match, as ViewActionDispatcher calls it. */
internal class `BattlesPlaceholderView$claimMysteryBox$1` {
    companion object {
        internal fun start(view: BattlesPlaceholderView, identity: RandomBattlePlayerIdentity, quest: BattleMysteryBoxQuest) {
            Task(isMainActor = true) {
                // Deliver the queued claim, then reload the hub so the quest state updates.
                view.claimMysteryBox(identity, TournamentPlayerIdentityStore.shared.currentProfile, quest)
                view.refreshRankedHub(true)
            }
        }

        /** The delivered receipt whose mystery box is this quest's. */
        @JvmStatic
        fun applyReceiptToQuest(quest: BattleMysteryBoxQuest, receipt: CrossPlatformRankedBattleRewardReceipt): Boolean =
            receipt.mysteryBox?.questID == quest.questID
    }
}
