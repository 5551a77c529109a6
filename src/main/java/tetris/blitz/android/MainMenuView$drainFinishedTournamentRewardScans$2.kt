/*
 * Drains finished-reward scans. It returns at once if the coordinator's beginDrain refuses;
 * otherwise it loops, taking passes for the active save slot, running each scan and marking it
 * complete until nextPass gives null.
 */
package tetris.blitz.android

internal class `MainMenuView$drainFinishedTournamentRewardScans$2`(private val view: MainMenuView) {
    companion object {
        // Runs once the drain loop ends, also when a scan throws.
        @JvmStatic
        fun endFinishedTournamentRewardDrain(view: MainMenuView): Unit? {
            view.finishedTournamentRewardScanCoordinator.endDrain()
            return Unit
        }
    }


    suspend operator fun invoke()
    {
        if (!view.finishedTournamentRewardScanCoordinator.beginDrain()) {
            return
        }
        try {
            do {
                // The active slot and pending-prompt state are read afresh on each pass, so
                // changes made by a scan reach the coordinator.
                val pass = view.finishedTournamentRewardScanCoordinator.nextPass(SaveSlotManager.shared.activeSlot, view.pendingFinishedTournamentReward != null) ?: break
                view.performFinishedTournamentRewardScan(pass)
                view.finishedTournamentRewardScanCoordinator.complete(pass, SaveSlotManager.shared.activeSlot)
            } while (true)
        } finally {
            // The finally block invokes MainMenuViewLambda with index 1 on every exit, including
            // one caused by a thrown scan.
            MainMenuViewLambda(view, 1).invoke()
        }
    }
}
