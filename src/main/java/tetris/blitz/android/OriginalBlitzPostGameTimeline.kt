/*
 * Turns a powerup count and two flags into start times for each stage of the Blitz post-game
 * screen, plus helpers that map elapsed seconds to scale or progress values. The constructor walks
 * fixed lists of millisecond delays and holds with one cursor and records each keyed stage's time
 * in seconds. It then copies the needed times into fields and builds an ordered step list. The
 * scale helpers read those fields; steps builds an instance and returns only its step list.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.max
import skip.lib.min
import skip.lib.sref

/// Timeline for the Blitz post-game screen. Each stage's start time (in seconds) comes from one running
/// millisecond cursor, so every later stage shifts with the earlier ones.
internal class OriginalBlitzPostGameTimeline(
    powerupCount: Int,
    hasFinisher: Boolean,
    includesXP: Boolean,
) {
    internal val windowStart: Double
    internal val topStats: Double
    internal val powerupLabel: Double
    internal val powerupXP: Double
    internal val finisherLines: Double
    internal val finisherFlash: Double
    internal val finisherStart: Double
    internal val finisherXP: Double
    internal val scoreTitle: Double
    internal val scoreStart: Double
    internal val currencyLabel: Double
    internal val earnedCurrency: Double
    internal val totalCurrency: Double
    internal val xpPop: Double
    internal val xpFlight: Double
    internal val duration: Double
    internal val iconStarts: Array<Double>
    internal val events: Array<OriginalBlitzPostGameTimelineStep>

    init {
        // Running position in milliseconds; after the last sequence call it is the whole length,
        // which becomes duration.
        var cursor = 0
        // A later entry with the same key replaces the earlier one, so per-powerup keys keep only
        // the last powerup's time.
        var offsets: Dictionary<Int, Double> = dictionaryOf()

        // Each entry is [key, delay before the stage in ms, hold after the stage in ms].
        fun sequence(array: Array<Array<Int>>) {
            // Delay is added before recording and hold after it, so a hold delays only the next
            // stage. Example: cursor 0 and [23, 360, 0] record 0.36 s and leave the cursor at 360.
            for (entry in array) {
                cursor += entry[1]
                offsets[entry[0]] = cursor.toDouble() / 1000.0
                cursor += entry[2]
            }
        }

        val powerupStarts: Array<Double> = arrayOf()
        // Leaves the cursor at 954 ms: window at 0.36 s, top stats at 0.789 s, powerup label at
        // 0.954 s.
        sequence(arrayOf(arrayOf(1, 0, 0), arrayOf(23, 360, 0), arrayOf(3, 0, 396), arrayOf(4, 33, 0), arrayOf(13, 165, 0)))

        if (powerupCount > 0) {
            repeat(powerupCount) {
                // Icon start is 100 ms past the cursor, the same time key 24 gets next; each
                // powerup adds 396 ms, so two powerups start at 1.054 s and 1.45 s.
                powerupStarts.append((cursor + 100).toDouble() / 1000.0)
                sequence(arrayOf(arrayOf(46, 0, 0), arrayOf(24, 100, 230), arrayOf(14, 0, 33), arrayOf(16, 0, 33)))
            }
        } else {
            // With no powerups only a 100 ms gap replaces the icon run.
            sequence(arrayOf(arrayOf(27, 100, 0)))
        }

        sequence(arrayOf(arrayOf(41, 99, 0), arrayOf(29, 0, 33)))
        if (hasFinisher) {
            // The finisher stages add 792 ms, against 132 ms for the other branch.
            sequence(arrayOf(arrayOf(59, 99, 0), arrayOf(31, 99, 198), arrayOf(30, 33, 33), arrayOf(32, 0, 99), arrayOf(33, 33, 99), arrayOf(42, 99, 0)))
        } else {
            sequence(arrayOf(arrayOf(28, 99, 33), arrayOf(45, 0, 0)))
        }

        // Score and currency stages add 3432 ms whatever the inputs.
        sequence(arrayOf(arrayOf(36, 480, 0), arrayOf(70, 0, 0), arrayOf(71, 195, 231), arrayOf(72, 0, 99), arrayOf(38, 264, 0), arrayOf(43, 0, 500), arrayOf(39, 0, 99), arrayOf(40, 264, 0), arrayOf(49, 800, 500)))
        if (includesXP) {
            sequence(arrayOf(arrayOf(50, 165, 33), arrayOf(51, 0, 132), arrayOf(52, 0, 33), arrayOf(53, 0, 330), arrayOf(54, 0, 66)))
        }
        sequence(arrayOf(arrayOf(44, 0, 0)))

        windowStart = offsets[23] ?: 0.0
        topStats = offsets[4] ?: 0.0
        powerupLabel = offsets[13] ?: 0.0
        powerupXP = offsets[41] ?: 0.0
        finisherLines = offsets[29] ?: 0.0
        // Finisher and XP times fall back to 1e100 when their branch did not run, so elapsed stays
        // before them and progress from them stays 0.
        finisherFlash = offsets[59] ?: 1e100
        finisherStart = offsets[31] ?: 1e100
        // Either branch above runs, so exactly one of keys 42 and 28 supplies this time.
        finisherXP = offsets[42] ?: offsets[28] ?: 0.0
        scoreTitle = offsets[36] ?: 0.0
        scoreStart = offsets[71] ?: 0.0
        currencyLabel = offsets[38] ?: 0.0
        earnedCurrency = offsets[40] ?: 0.0
        totalCurrency = offsets[49] ?: 0.0
        xpPop = offsets[50] ?: 1e100
        xpFlight = offsets[53] ?: 1e100
        // Example: no powerups, no finisher and no XP end the cursor at 4750 ms, so duration is
        // 4.75 s.
        duration = cursor.toDouble() / 1000.0
        iconStarts = powerupStarts.sref()

        // windowStart plus 0.396 s is the end of the 396 ms hold after key 3, 0.756 s.
        val timelineEvents = arrayOf(
            OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.alertOpened, windowStart + powerupInterval),
            OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.topStats, topStats),
            OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.powerupLabel, powerupLabel),
        )
        // Steps are appended in the order their times rise, one icon step per powerup index.
        for ((index, time) in powerupStarts.enumerated()) {
            timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.powerupIcon(index), time))
        }
        timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.powerupXP, powerupXP))
        timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.finisherLines, finisherLines))
        // Finisher icon and XP glide steps appear only when their flags are set; the continue
        // button comes last at duration.
        if (hasFinisher) timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.finisherIcon, finisherStart))
        timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.finisherXP, finisherXP))
        timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.finalScoreTitle, scoreTitle))
        timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.finalScoreNumber, scoreStart))
        timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.currencyLabel, currencyLabel))
        timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.earnedCurrencyRoll, earnedCurrency))
        timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.totalCurrencyRoll, totalCurrency))
        if (includesXP) timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.xpGlide, xpFlight))
        timelineEvents.append(OriginalBlitzPostGameTimelineStep(OriginalBlitzPostGameTimelineEvent.continueButton, duration))
        events = timelineEvents.sref()
    }

    /**
     * Returns 0 for an out-of-range index or before the icon starts, and 1.0 once
     * iconScaleDuration has passed.
     */
    internal fun iconScale(elapsed: Double, index: Int): Double {
        if (index < 0 || index >= iconStarts.count) return 0.0
        val local = elapsed - iconStarts[index]
        if (local < 0.0) return 0.0
        // Grows linearly from 1/24; example: 0.115 s in gives (12.5 + 1) / 24 = 0.5625.
        if (local < iconScaleDuration) return (local * 25.0 / iconScaleDuration + 1.0) / 24.0
        return 1.0
    }

    /**
     * Non-finite elapsed or from gives 0; otherwise clamped to 0...1. Example: elapsed 1.1, from
     * 1.0, duration 0.2 gives 0.5.
     */
    internal fun progress(elapsed: Double, from: Double, duration: Double): Double =
        if (!elapsed.isFinite() || !from.isFinite()) 0.0 else max(0.0, min(1.0, (elapsed - from) / duration))

    /**
     * Holds 0.001 before scoreStart, rises to 1.2 over finalScoreScaleDuration, then eases to 1.0
     * over finalScoreGlowFadeDuration and stays, since progress clamps at 1. Example: halfway
     * through the rise gives 0.6005.
     */
    internal fun scoreScale(elapsed: Double): Double {
        if (elapsed < scoreStart) return 0.001
        if (elapsed < scoreStart + finalScoreScaleDuration) {
            return progress(elapsed, scoreStart, finalScoreScaleDuration) * 1.199 + 0.001
        }
        return 1.2 - progress(elapsed, scoreStart + finalScoreScaleDuration, finalScoreGlowFadeDuration) * 0.2
    }

    companion object {
        /**
         * These match holds above: 0.396 s after key 3 and each powerup's span, 0.23 s after key
         * 24, 0.231 s after key 71, 0.099 s after key 72, 0.198 s after key 31, 0.33 s after key
         * 53.
         */
        internal val powerupInterval = 0.396
        internal val iconScaleDuration = 0.23
        internal val finisherScaleDuration = 0.198
        internal val finalScoreScaleDuration = 0.231
        internal val finalScoreGlowFadeDuration = 0.099
        internal val currencyRollDuration = 0.3
        internal val xpGlideDuration = 0.33

        /**
         * Builds a whole timeline only to return its ordered step list.
         */
        internal fun steps(
            powerupCount: Int,
            hasFinisher: Boolean,
            includesXP: Boolean,
        ): Array<OriginalBlitzPostGameTimelineStep> =
            OriginalBlitzPostGameTimeline(powerupCount, hasFinisher, includesXP).events.sref()
    }
}
