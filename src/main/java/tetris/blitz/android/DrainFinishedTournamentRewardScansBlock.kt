package tetris.blitz.android

internal class DrainFinishedTournamentRewardScansBlock(private val view: MainMenuView) {
    // Runs once the drain loop ends, also when a scan throws.
    fun endFinishedTournamentRewardDrain(view: MainMenuView) {
        view.finishedTournamentRewardScanCoordinator.endDrain()
    }


    suspend operator fun invoke()
    {
        // Only one drain runs at a time; false means another is already active.
        if (!view.finishedTournamentRewardScanCoordinator.beginDrain()) {
            return
        }
        try {
            do {
                // The next pass depends on the active slot and whether a prompt is pending; null
                // ends the loop.
                val pass = view.finishedTournamentRewardScanCoordinator.nextPass(SaveSlotManager.shared.activeSlot, view.pendingFinishedTournamentReward != null) ?: break
                view.performFinishedTournamentRewardScan(pass)
                view.finishedTournamentRewardScanCoordinator.complete(pass, SaveSlotManager.shared.activeSlot)
            } while (true)
        } finally {
            endFinishedTournamentRewardDrain(view)
        }
    }
}
