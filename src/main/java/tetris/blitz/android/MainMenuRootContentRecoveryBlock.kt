/*
 * Suspending block whose first call per view recovers a crashed tournament attempt if needed and
 * retries pending reward deliveries. Every call then flushes battles, syncs accepted occurrence
 * IDs from the cloud, loads the catalog when it is empty and scans for finished rewards.
 */
package tetris.blitz.android

import skip.lib.MainActor

internal class MainMenuRootContentRecoveryBlock(private val view: MainMenuView) {
    suspend operator fun invoke()
    {
        // The flag is set before the recovery calls, so a recovery that throws is not retried on
        // later calls.
        if (!view.didRecoverTournamentAttemptAtLaunch) {
            view.didRecoverTournamentAttemptAtLaunch = true
            try {
                val service = MainActor.run(TournamentLeaderboardServiceBlock())
                service.recoverCrashedAttemptIfNeeded()
            } catch (_: Throwable) {
            }
            try {
                TournamentRewardDeliveryStore.shared.recoverPendingDeliveries(slot = SaveSlotManager.shared.activeSlot, grantGold = view.goldStore)
            } catch (_: Throwable) {
            }
        }
        view.recoverAndFlushBattlesForActiveSaveSlot()
        view.acceptedTournamentOccurrenceIDs = TournamentMenuAcceptanceStore.synchronizeWithCloud()
        // Unlike the refresh block, this keeps a catalog that is already loaded.
        if (view.tournamentCatalog.tournaments.isEmpty()) {
            view.refreshTournamentCatalog()
        }
        view.scanFinishedTournamentRewards()
    }
}
