/*
 * Suspending block that flushes battles for the active slot, syncs accepted occurrence IDs from
 * the cloud, always refreshes the catalog and then scans for finished rewards.
 */
package tetris.blitz.android

internal class MainMenuRootContentRefreshBlock(private val view: MainMenuView) {
    suspend operator fun invoke()
    {
        view.recoverAndFlushBattlesForActiveSaveSlot()
        view.acceptedTournamentOccurrenceIDs = TournamentMenuAcceptanceStore.synchronizeWithCloud()
        view.refreshTournamentCatalog()
        view.scanFinishedTournamentRewards()
    }
}
