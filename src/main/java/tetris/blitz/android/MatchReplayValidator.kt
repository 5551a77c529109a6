/*
 * Checks stop at the first failure, which throws, and nothing is returned or changed. A whole
 * replay is checked header-first: container version, simulation revision, id size, timestamps,
 * duration, score and lines, then the event and checkpoint counts. After that, each event is
 * checked against its own bounds and against the running timeline, and then the checkpoints are
 * checked against the same timeline rule.
 */
package tetris.blitz.android

/** Checks that an event or a whole replay stays within the format's rules; throws MatchReplayFormatError. */
internal object MatchReplayValidator {
    /**
     * Commands other than quickTapPlacement may carry up to this many arguments. An empty argument
     * list passes.
     */
    private const val maximumArgumentCount = 4
    /**
     * Inclusive bound on each argument's absolute value for every command except
     * quickTapPlacement, which uses the tighter -64...64 range instead.
     */
    private const val maximumArgumentMagnitude = 1_000_000L

    internal fun validate(event: MatchReplayEvent) {
        if (event.activeTimeMilliseconds < 0L) {
            throw MatchReplayFormatError.nonMonotonicTimeline
        }
        if (event.activeTimeMilliseconds > MatchReplayLimits.maximumActiveDurationMilliseconds) {
            throw MatchReplayFormatError.durationTooLong(event.activeTimeMilliseconds)
        }
        val arguments = event.arguments
        // The count test comes first, so arguments[0] is only read when three arguments exist.
        // Example: [2, 5, -3] passes, [4, 5, 3] fails on rotation, and [1, 70, 0] fails on range.
        if (event.command == MatchReplayCommand.quickTapPlacement) {
            // rotation, row, column
            if (arguments.count != 3 || arguments[0] !in 0L..3L || arguments.any { it !in -64L..64L }) {
                throw MatchReplayFormatError.invalidField("arguments")
            }
        } else if (arguments.count > maximumArgumentCount || arguments.any { it !in -maximumArgumentMagnitude..maximumArgumentMagnitude }) {
            throw MatchReplayFormatError.invalidField("arguments")
        }
    }

    internal fun validate(replay: MatchReplay) {
        if (replay.containerFormatVersion != MatchReplayLimits.currentContainerFormatVersion) {
            throw MatchReplayFormatError.unsupportedContainerFormat(replay.containerFormatVersion)
        }
        if (replay.simulationRevision <= 0) {
            throw MatchReplayFormatError.invalidField("simulationRevision")
        }
        // Length is measured in UTF-8 bytes rather than characters, so an id with multi-byte
        // characters reaches the limit sooner. An empty id fails.
        val idByteCount = MatchReplayByteConversion.utf8Bytes(replay.id).count
        if (idByteCount == 0 || idByteCount > MatchReplayLimits.maximumIdentifierUTF8ByteCount) {
            throw MatchReplayFormatError.invalidField("id")
        }
        // Completion may equal creation. Only a completion earlier than creation fails.
        if (replay.createdAtMilliseconds < 0L || replay.completedAtMilliseconds < replay.createdAtMilliseconds) {
            throw MatchReplayFormatError.invalidField("completedAtMilliseconds")
        }
        if (replay.durationMilliseconds < 0L) {
            throw MatchReplayFormatError.invalidField("durationMilliseconds")
        }
        if (replay.durationMilliseconds > MatchReplayLimits.maximumActiveDurationMilliseconds) {
            throw MatchReplayFormatError.durationTooLong(replay.durationMilliseconds)
        }
        if (replay.finalScore < 0L || replay.finalLines < 0) {
            throw MatchReplayFormatError.invalidField("finalScore")
        }
        // Both counts are checked before the loops below, so those loops never walk more entries
        // than the limits allow.
        if (replay.events.count > MatchReplayLimits.maximumEventCount) {
            throw MatchReplayFormatError.tooManyEvents(replay.events.count)
        }
        if (replay.checkpoints.count > MatchReplayLimits.maximumCheckpointCount) {
            throw MatchReplayFormatError.tooManyCheckpoints(replay.checkpoints.count)
        }
        // Events and checkpoints each run forward in time and end no later than the duration.
        var previous = 0L
        // previous starts at 0, and only a strictly smaller time fails, so repeated times are
        // allowed. Example with duration 500: times 0, 120, 120, 480 pass; 0, 300, 200 fails at
        // 200; 600 fails because it is past the duration.
        for (event in replay.events) {
            validate(event)
            if (event.activeTimeMilliseconds < previous || event.activeTimeMilliseconds > replay.durationMilliseconds) {
                throw MatchReplayFormatError.nonMonotonicTimeline
            }
            previous = event.activeTimeMilliseconds
        }
        // The reset orders checkpoints on their own, so a checkpoint may sit earlier than the last
        // event's time.
        previous = 0L
        for (checkpoint in replay.checkpoints) {
            if (checkpoint.activeTimeMilliseconds < previous || checkpoint.activeTimeMilliseconds > replay.durationMilliseconds) {
                throw MatchReplayFormatError.nonMonotonicTimeline
            }
            previous = checkpoint.activeTimeMilliseconds
        }
    }
}
