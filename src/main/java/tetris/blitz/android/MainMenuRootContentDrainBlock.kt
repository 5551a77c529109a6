/*
 * Suspending block that flushes battles for the active save slot, retries that slot's pending
 * reward deliveries and refreshes the tournament catalog. It then drains finished-reward scans,
 * and a delivery failure is swallowed so the later steps still run.
 */
package tetris.blitz.android

internal class MainMenuRootContentDrainBlock(private val view: MainMenuView) {
    suspend operator fun invoke()
    {
        view.recoverAndFlushBattlesForActiveSaveSlot()
        try {
            TournamentRewardDeliveryStore.shared.recoverPendingDeliveries(slot = SaveSlotManager.shared.activeSlot, grantGold = view.goldStore)
        } catch (_: Throwable) {
        }
        view.refreshTournamentCatalog()
        view.drainFinishedTournamentRewardScans()
    }
}
