/*
 * Plays the post-game sequence. For each scheduled step it sleeps until that step's time, measured
 * from epoch, then plays a sound or acts on the GameOverView for the step's event. Steps run in
 * list order, and cancellation or a failed sleep stops the remaining steps.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Task
import skip.lib.ULong
import skip.lib.aserror
import skip.lib.max
import skip.lib.sref

internal suspend fun GameOverView.runPostGameTimeline(schedule: OriginalBlitzPostGameTimeline, epoch: Date) {
    for (step in schedule.events.sref()) {
        // Step times are offsets from epoch, not gaps between steps: a step at 2.0 s reached 0.5 s
        // after epoch sleeps 1.5 s (1.5e9 ns), and a late step sleeps 0.
        val delay = max(0.0, step.time - Date().timeIntervalSince(epoch))
        try {
            Task.sleep(nanoseconds = ULong(1e9 * delay))
        } catch (error: Throwable) {
            // A throwing sleep, as on cancellation, ends the whole timeline rather than skipping
            // one step.
            error.aserror()
            return
        }
        // Checked after waking so a cancelled run plays no further sound.
        if (Task.isCancelled) {
            return
        }
        when (step.event) {
            is OriginalBlitzPostGameTimelineEvent.TopStatsCase -> playPostGameSound(soundName = "PostGameShowNumber")
            is OriginalBlitzPostGameTimelineEvent.PowerupIconCase -> playPostGameSound(soundName = "PostGamePowerupAppear")
            is OriginalBlitzPostGameTimelineEvent.FinisherIconCase -> playPostGameSound(soundName = "PostGameFinisherUsed")
            is OriginalBlitzPostGameTimelineEvent.FinisherXPCase,
            is OriginalBlitzPostGameTimelineEvent.FinalScoreNumberCase,
            is OriginalBlitzPostGameTimelineEvent.EarnedCurrencyRollCase -> playPostGameSound(soundName = "PostGameShowNumber")
            is OriginalBlitzPostGameTimelineEvent.CurrencyLabelCase -> playPostGameSound(soundName = "PostGamePowerupAppear")
            is OriginalBlitzPostGameTimelineEvent.TotalCurrencyRollCase -> {
                // Currency is claimed before the collect sound plays.
                claimCurrencyIfNeeded()
                playPostGameSound(soundName = "GOLD_COLLECT")
            }
            is OriginalBlitzPostGameTimelineEvent.XpGlideCase -> if (earnedXP > 0) {
                playPostGameSound(soundName = "GOLD_COLLECT")
            }
            is OriginalBlitzPostGameTimelineEvent.ContinueButtonCase -> finishPresentation()
            else -> Unit
        }
    }
}
