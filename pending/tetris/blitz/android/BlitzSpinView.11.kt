package tetris.blitz.android

import skip.lib.*
import skip.foundation.*
import skip.ui.*

internal class BlitzSpinView: View {

    companion object {
        // Rounds the remaining time up to whole hours, showing at least one hour.
        private fun boardResetText(duration: Double): String {
            val wholeHours = max(0, Int(duration))
            // The input is in seconds: 3601 gives 2 hours, and 0 still gives 1.
            val hours = max(1, (wholeHours + 3599) / 3600)
            return "BOARD RESET: ${hours} ${if (hours == 1) "HOUR" else "HOURS"}"
        }

        private fun bulkSpinResultMessage(claimedCount: Int, remainingTicketCount: Int, boardComplete: Boolean): String {
            val prizeLabel = if (claimedCount == 1) "PRIZE" else "PRIZES"
            return if (remainingTicketCount > 0) "CLAIMED ${claimedCount} ${prizeLabel}. ${remainingTicketCount} ${if (remainingTicketCount == 1) "SPIN" else "SPINS"} ${if (remainingTicketCount == 1) "REMAINS" else "REMAIN"} SAVED${if (boardComplete) " FOR THE NEXT BOARD" else ""}."
            else "CLAIMED ${claimedCount} ${prizeLabel}."
        }

        internal fun clampedProgress(value: Double): Double {
            return max(0.0, min(value, 1.0))
        }

        private fun clockText(duration: Double): String {
            val total = max(0, Int(duration))
            val h = total / 3600
            val m = total / 60 % 60
            val s = total % 60
            // Hours do not wrap at 24, so 90061 seconds shows "25:01:01".
            return "${twoDigits(h)}:${twoDigits(m)}:${twoDigits(s)}"
        }

        internal fun compactQuantity(quantity: Int): String {
            // Only exact thousands are shortened: 2000 gives "2k", while 1500 is formatted in
            // full.
            return if (quantity >= 1_000 && quantity % 1_000 == 0) "${quantity / 1_000}k" else quantity.formatted()
        }

        private fun message(error: Error): String {
            // Errors of any other type show the reward-delivery message.
            return (error as? BlitzSpinError)?.errorDescription ?: (BlitzSpinError.rewardDeliveryFailed.errorDescription ?: "BONUS BLITZ COULD NOT FINISH THE ACTION.")
        }

        // Counts 30 fps frames of a quadratically accelerating rise until it covers the meter gain.
        private fun meterRiseDuration(outcome: BlitzSpinOutcome): Double {
            val previousSegment = BlitzSpinRules.meterSegment(outcome.previousSpinsCompleted)
            val nextSegment = BlitzSpinRules.meterSegment(outcome.spinsCompleted)
            val startProgress = previousSegment.progress
            // Reaching an upgrade threshold fills the bar completely rather than stopping at the
            // next segment's start.
            val endProgress = if (BlitzSpinRules.upgradeThresholds.contains(outcome.spinsCompleted)) 1.0 else nextSegment.progress
            val target = max(endProgress - startProgress, 0.0)
            var elapsed = 0.0
            var tick = 0
            // Elapsed after n frames is n(n+1)/45, so a 0.5 gain takes 5 frames (4 reach only
            // 0.444). The 60-frame cap limits the rise to two seconds.
            while (elapsed < target && tick < 60) {
                tick += 1
                elapsed = Double(tick * (tick + 1)) / 45.0
            }
            // At least one frame is returned, so a zero or negative gain still lasts 1/30 s.
            return Double(max(1, tick)) / 30.0
        }

        internal fun outcomeTitle(outcome: BlitzSpinOutcome): String? = when (outcome.reward.category) {
            BlitzSpinRewardCategory.gold -> "${outcome.quantity.formatted()} COINS!"
            BlitzSpinRewardCategory.shards -> "${outcome.quantity.formatted()} SHARDS!"
            BlitzSpinRewardCategory.powerup,
            BlitzSpinRewardCategory.finisher -> "${outcome.reward.displayName.uppercased()} x${outcome.quantity}"
        }

        private fun twoDigits(value: Int): String {
            return if (value < 10) "0${value}" else "${value}"
        }
    }
}
