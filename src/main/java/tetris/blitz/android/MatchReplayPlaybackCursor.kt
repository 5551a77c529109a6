/*
 * Walks a replay's events in stored order with one forward index: nextEvent peeks,
 * consumeNextEvent takes one, eventsDue drains every event whose time has been reached, and reset
 * goes back to the start.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.sref

internal class MatchReplayPlaybackCursor {
    internal val replay: MatchReplay
    internal var nextEventIndex = 0
        private set

    constructor(replay: MatchReplay) {
        this.replay = replay.sref()
    }

    internal fun reset() {
        nextEventIndex = 0
    }

    internal val nextEvent: MatchReplayEvent?
        get() {
            if (nextEventIndex >= replay.events.count) {
                return null
            }
            return replay.events[nextEventIndex]
        }

    internal fun consumeNextEvent(): MatchReplayEvent? {
        if (nextEventIndex >= replay.events.count) {
            return null
        }
        val event = replay.events[nextEventIndex].sref()
        nextEventIndex++
        return event.sref()
    }

    /**
     * Stops at the first later event, so events must be sorted by time; e.g. times 0, 100, 250
     * with limit 100 return two events and leave the index at 2.
     */
    internal fun eventsDue(upToActiveTimeMilliseconds: Long): Array<MatchReplayEvent> {
        var events: Array<MatchReplayEvent> = arrayOf()
        while (nextEventIndex < replay.events.count && replay.events[nextEventIndex].activeTimeMilliseconds <= upToActiveTimeMilliseconds) {
            events.append(replay.events[nextEventIndex])
            nextEventIndex++
        }
        return events.sref()
    }

    internal val isFinished: Boolean
        get() = nextEventIndex >= replay.events.count
}
