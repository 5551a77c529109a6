/*
 * Collects the timed commands and state checksums of one match and turns them into a validated
 * MatchReplay. The recorder holds the match's fixed identity and settings, a shared active-time
 * clock, and two growing lists, events and checkpoints. Callers begin the clock, then record
 * commands by active time or by wall time converted through the clock, bracket pauses with pause
 * and resume, add checkpoints, and end with finish. Each append checks a count cap, and checks
 * that its time stays in range and never goes below the last entry of its own list; finish then
 * checks both lists against the final duration.
 */
package tetris.blitz.android

import skip.foundation.UUID
import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.lowercased
import skip.lib.sref

internal class MatchReplayRecorder {
    internal val replayID: String
    internal val simulationRevision: Int
    internal val createdAtMilliseconds: Long
    internal val producer: MatchReplayProducer
    internal val gameMode: MatchReplayGameMode
    internal val seed: ULong
    internal val configuration: MatchReplayConfiguration
    internal val clock = MatchReplayActiveClock()
    /**
     * Reads return a copy tagged with this recorder and index 0, so an append made on what the
     * getter returns is written back into the stored list; checkpoints use index 1 the same way.
     */
    internal var events: Array<MatchReplayEvent> = arrayOf()
        get() = field.sref(ReplayRecorderArrayAction(this, 0) as (Array<MatchReplayEvent>) -> Unit)
        private set(newValue) {
            field = newValue.sref()
        }
    internal var checkpoints: Array<MatchReplayCheckpoint> = arrayOf()
        get() = field.sref(ReplayRecorderArrayAction(this, 1) as (Array<MatchReplayCheckpoint>) -> Unit)
        private set(newValue) {
            field = newValue.sref()
        }

    /**
     * With no ID passed, a fresh random UUID string is used, lowercased, and the revision defaults
     * to the current one in MatchReplayLimits.
     */
    internal constructor(replayID: String = UUID().uuidString.lowercased(), simulationRevision: Int = MatchReplayLimits.currentSimulationRevision, createdAtMilliseconds: Long, producer: MatchReplayProducer, gameMode: MatchReplayGameMode, seed: ULong, configuration: MatchReplayConfiguration) {
        this.`replayID` = replayID
        this.`simulationRevision` = simulationRevision
        this.`createdAtMilliseconds` = createdAtMilliseconds
        this.`producer` = producer.sref()
        this.`gameMode` = gameMode
        this.`seed` = seed
        this.`configuration` = configuration.sref()
    }

    internal fun begin(atWallTimeMilliseconds: Long) {
        clock.begin(atWallTimeMilliseconds)
    }

    internal fun currentActiveMilliseconds(atWallTimeMilliseconds: Long): Long {
        return clock.currentActiveMilliseconds(atWallTimeMilliseconds)
    }

    // The trailing unused parameter keeps this overload apart from the wall-time one.
    internal fun record(command: MatchReplayCommand, arguments: Array<Long> = arrayOf(), atActiveTimeMilliseconds: Long, unusedp_0: Nothing? = null) {
        // The cap is checked before the time, so a full list reports tooManyEvents even when the
        // time is also bad.
        if (events.count >= MatchReplayLimits.maximumEventCount) {
            throw MatchReplayRecorderError.tooManyEvents
        }
        // The time must lie from 0 through the maximum duration and not fall below the last
        // event's time, with equal times allowed; an empty list compares against 0. For example,
        // after an event at 1200, a record at 1200 passes and one at 1199 throws.
        if (!(atActiveTimeMilliseconds >= 0) || !(atActiveTimeMilliseconds <= MatchReplayLimits.maximumActiveDurationMilliseconds) || !((events.last?.activeTimeMilliseconds ?: 0L) <= atActiveTimeMilliseconds)) {
            throw MatchReplayRecorderError.nonMonotonicEventTime
        }
        val event = MatchReplayEvent(activeTimeMilliseconds = atActiveTimeMilliseconds, command = command, arguments = arguments)
        // Validation runs before the append, so an event it rejects is never stored.
        MatchReplayValidator.validate(event)
        events.append(event)
    }

    internal fun record(command: MatchReplayCommand, arguments: Array<Long> = arrayOf(), atWallTimeMilliseconds: Long) {
        // Converts wall time through the shared clock, then applies every check of the active-time
        // overload.
        record(command, arguments = arguments, atActiveTimeMilliseconds = currentActiveMilliseconds(atWallTimeMilliseconds))
    }

    internal fun recordQuickTapPlacement(rotation: Int, row: Int, column: Int, atActiveTimeMilliseconds: Long) {
        // Arguments are stored in the order rotation, row, column, each widened to Long.
        record(MatchReplayCommand.quickTapPlacement, arguments = arrayOf(rotation.toLong(), row.toLong(), column.toLong()), atActiveTimeMilliseconds = atActiveTimeMilliseconds)
    }

    internal fun pause(atWallTimeMilliseconds: Long) {
        // The boundary is stamped before the clock pauses; if recording throws, clock.pause is
        // never reached and the clock keeps running.
        val at = clock.currentActiveMilliseconds(atWallTimeMilliseconds)
        record(MatchReplayCommand.pauseBoundary, atActiveTimeMilliseconds = at)
        clock.pause(atWallTimeMilliseconds)
    }

    internal fun resume(atWallTimeMilliseconds: Long) {
        // Here the clock resumes first, so the boundary gets the active time at the moment of
        // resuming; if the record then throws, the clock stays resumed.
        clock.resume(atWallTimeMilliseconds)
        val at = clock.currentActiveMilliseconds(atWallTimeMilliseconds)
        record(MatchReplayCommand.resumeBoundary, atActiveTimeMilliseconds = at)
    }

    internal fun recordCheckpoint(stateChecksum: ULong, atActiveTimeMilliseconds: Long) {
        // Checkpoints have their own cap, separate from the event cap, and they skip the validator
        // that events go through.
        if (checkpoints.count >= MatchReplayLimits.maximumCheckpointCount) {
            throw MatchReplayRecorderError.tooManyCheckpoints
        }
        // These are the same range and ordering rules as for events, but they compare only against
        // the previous checkpoint, so checkpoints and events are ordered separately; a violation
        // reuses nonMonotonicEventTime.
        if (!(atActiveTimeMilliseconds >= 0) || !(atActiveTimeMilliseconds <= MatchReplayLimits.maximumActiveDurationMilliseconds) || !((checkpoints.last?.activeTimeMilliseconds ?: 0L) <= atActiveTimeMilliseconds)) {
            throw MatchReplayRecorderError.nonMonotonicEventTime
        }
        checkpoints.append(MatchReplayCheckpoint(activeTimeMilliseconds = atActiveTimeMilliseconds, stateChecksum = stateChecksum))
    }

    internal fun finish(durationMilliseconds: Long, finalScore: Long, finalLines: Int, completedAtMilliseconds: Long): MatchReplay {
        // The last event and the last checkpoint must both fall at or before the duration; empty
        // lists use 0, so a negative duration such as -1 throws even with nothing recorded.
        if (!((events.last?.activeTimeMilliseconds ?: 0L) <= durationMilliseconds) || !((checkpoints.last?.activeTimeMilliseconds ?: 0L) <= durationMilliseconds)) {
            throw MatchReplayRecorderError.eventAfterDuration
        }
        val replay = MatchReplay(simulationRevision = simulationRevision, id = replayID, createdAtMilliseconds = createdAtMilliseconds, completedAtMilliseconds = completedAtMilliseconds, producer = producer, mode = gameMode, seed = seed, configuration = configuration, durationMilliseconds = durationMilliseconds, finalScore = finalScore, finalLines = finalLines, events = events, checkpoints = checkpoints)
        // The whole replay is validated once more before it is returned, so a failure here returns
        // no replay.
        MatchReplayValidator.validate(replay)
        return replay.sref()
    }

    companion object {
        // The setters that a copied list writes back through, as the dispatcher names them.
        @JvmStatic
        fun assignEvents(recorder: MatchReplayRecorder, value: Array<MatchReplayEvent>): Unit? {
            recorder.events = value
            return Unit
        }

        @JvmStatic
        fun assignCheckpoints(recorder: MatchReplayRecorder, value: Array<MatchReplayCheckpoint>): Unit? {
            recorder.checkpoints = value
            return Unit
        }
    }
}
