/*
 * Claims the reward behind a finished-tournament prompt. A reward service built on the main actor
 * claims the grant, and the issued reward is delivered into the view's gold store. On success it
 * clears the prompt and error and rescans. Any failure becomes the view's error message, and the
 * finally block invokes MainMenuViewLambda with index 0 on every exit.
 */
package tetris.blitz.android

import skip.lib.MainActor
import skip.lib.aserror

internal class `MainMenuView$claimFinishedTournamentReward$1`(
    private val prompt: TournamentFinishedRewardPrompt,
    private val view: MainMenuView,
) {
    companion object {
        // Runs after every claim attempt, successful or not, so the claim can be retried.
        @JvmStatic
        fun clearClaimingFinishedTournamentReward(view: MainMenuView): Unit? {
            view.claimingFinishedTournamentReward = false
            return Unit
        }
    }


    suspend operator fun invoke()
    {
        try {
            try {
                // A payout with any cosmetic is rejected before the claim call, and only the first
                // cosmetic is named in the error.
                if (prompt.grant.payout.cosmetics.isNotEmpty()) {
                    throw TournamentRewardDeliveryError.unsupportedCosmetic(prompt.grant.payout.cosmetics[0])
                }
                val claimer = MainActor.run(TournamentRewardServiceBlock())
                val issued = claimer.claim(prompt.grant)
                val before = view.goldStore.gold
                TournamentRewardDeliveryStore.shared.deliver(issued, view.goldStore)
                // The sound plays only when delivery raised the balance: 120 before and 170 after
                // plays it, while an unchanged 120 does not.
                if (view.goldStore.gold > before) {
                    MenuSoundManager.shared.play("GOLD_COLLECT")
                }
                // On failure the prompt is not cleared, so it stays set alongside the error
                // message.
                view.pendingFinishedTournamentReward = null
                view.finishedTournamentRewardErrorMessage = null
                // The rescan can surface the next unclaimed reward as a new prompt.
                view.scanFinishedTournamentRewards()
            } catch (throwable: Throwable) {
                val error = throwable.aserror()
                view.finishedTournamentRewardErrorMessage = error.localizedDescription
            }
        } finally {
            MainMenuViewLambda(view, 0).invoke()
        }
    }
}
