/*
 * Names each moment of the post-game results timeline as a sealed class. Every case but one has no
 * payload and is reached through a single shared companion instance; the powerup-icon case carries
 * an Int. OriginalBlitzPostGameTimelineStep compares events with ==. Cases without an equals
 * override match only by identity, while PowerupIconCase matches on its Int.
 */
package tetris.blitz.android

internal sealed class OriginalBlitzPostGameTimelineEvent {
    class AlertOpenedCase: OriginalBlitzPostGameTimelineEvent()
    class TopStatsCase: OriginalBlitzPostGameTimelineEvent()
    class PowerupLabelCase: OriginalBlitzPostGameTimelineEvent()
    class PowerupIconCase(val associated0: Int): OriginalBlitzPostGameTimelineEvent() {

        /**
         * Two icon events are equal when their Int values match, so powerupIcon(2) ==
         * powerupIcon(2) holds even though each call builds a new object.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is PowerupIconCase) return false
            return associated0 == other.associated0
        }
    }
    class PowerupXPCase: OriginalBlitzPostGameTimelineEvent()
    class FinisherLinesCase: OriginalBlitzPostGameTimelineEvent()
    class FinisherIconCase: OriginalBlitzPostGameTimelineEvent()
    class FinisherXPCase: OriginalBlitzPostGameTimelineEvent()
    class FinalScoreTitleCase: OriginalBlitzPostGameTimelineEvent()
    class FinalScoreNumberCase: OriginalBlitzPostGameTimelineEvent()
    class CurrencyLabelCase: OriginalBlitzPostGameTimelineEvent()
    class EarnedCurrencyRollCase: OriginalBlitzPostGameTimelineEvent()
    class TotalCurrencyRollCase: OriginalBlitzPostGameTimelineEvent()
    class XpGlideCase: OriginalBlitzPostGameTimelineEvent()
    class ContinueButtonCase: OriginalBlitzPostGameTimelineEvent()

    /**
     * Each val is created once, so comparing against these values succeeds. A case built directly,
     * such as AlertOpenedCase(), is a separate object and is not equal to alertOpened.
     */
    companion object {
        val alertOpened: OriginalBlitzPostGameTimelineEvent = AlertOpenedCase()
        val topStats: OriginalBlitzPostGameTimelineEvent = TopStatsCase()
        val powerupLabel: OriginalBlitzPostGameTimelineEvent = PowerupLabelCase()
        /**
         * This is a function rather than a val because each icon needs its own Int, and it returns
         * a new PowerupIconCase on every call.
         */
        fun powerupIcon(associated0: Int): OriginalBlitzPostGameTimelineEvent = PowerupIconCase(associated0)
        val powerupXP: OriginalBlitzPostGameTimelineEvent = PowerupXPCase()
        val finisherLines: OriginalBlitzPostGameTimelineEvent = FinisherLinesCase()
        val finisherIcon: OriginalBlitzPostGameTimelineEvent = FinisherIconCase()
        val finisherXP: OriginalBlitzPostGameTimelineEvent = FinisherXPCase()
        val finalScoreTitle: OriginalBlitzPostGameTimelineEvent = FinalScoreTitleCase()
        val finalScoreNumber: OriginalBlitzPostGameTimelineEvent = FinalScoreNumberCase()
        val currencyLabel: OriginalBlitzPostGameTimelineEvent = CurrencyLabelCase()
        val earnedCurrencyRoll: OriginalBlitzPostGameTimelineEvent = EarnedCurrencyRollCase()
        val totalCurrencyRoll: OriginalBlitzPostGameTimelineEvent = TotalCurrencyRollCase()
        val xpGlide: OriginalBlitzPostGameTimelineEvent = XpGlideCase()
        val continueButton: OriginalBlitzPostGameTimelineEvent = ContinueButtonCase()
    }
}
