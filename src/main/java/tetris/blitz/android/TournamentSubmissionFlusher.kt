package tetris.blitz.android

/**
 * Sends what the tournament attempt journal still holds; given the player's profile, it then drains
 * the slot's battle operations, delivering their rewards through the given store.
 */
internal class TournamentSubmissionFlusher {
    internal suspend fun flushPending(rewards: BattleRewardDeliveryStore, saveSlot: Int, profile: TournamentPlayerProfile? = null) {
        TournamentLeaderboardCloudKitService.shared.flushPendingSubmissions()
        if (profile == null) return
        val coordinator = BattleOperationFlushCoordinator(BattleOperationJournalStore.shared, RandomBattleCloudKitService.shared, rewards, RankedBattleRewardDeliveryStore.shared)
        coordinator.flush(saveSlot, profile)
    }

    companion object {
        internal val shared = TournamentSubmissionFlusher()
    }
}
