/*
 * Pairs a timeline event with a Double time. Two steps are equal only when both the time and the
 * event match, and the event comparison follows the event type's equality.
 */
package tetris.blitz.android

internal class OriginalBlitzPostGameTimelineStep {

    internal val event: OriginalBlitzPostGameTimelineEvent
    internal val time: Double

    constructor(event: OriginalBlitzPostGameTimelineEvent, time: Double) {
        this.event = event
        this.time = time
    }

    override fun equals(other: Any?): Boolean {
        if (other !is OriginalBlitzPostGameTimelineStep) return false
        return event == other.event && time == other.time
    }
}
