/*
 * Runs queued closures once caller-supplied active time reaches their deadlines, in deadline order
 * with ties broken by scheduling order. schedule places each action at currentActiveMilliseconds
 * plus a delay. advance then pops and runs every action due by the target time, moving current
 * time to each deadline as it goes. Actions may schedule more work or call advance again while
 * running. Nested calls only raise the target, and the outer loop drains everything up to it.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Long
import skip.lib.arrayOf
import skip.lib.sref

/// Executes scheduled replay work in deadline order as active time advances.
///
/// The scheduler does not read a wall clock; callers supply cumulative active milliseconds.
internal class MatchReplayAuthoritativeScheduler {
    internal class ScheduledAction {
        internal val deadlineMilliseconds: Long
        internal val sequence: Long
        internal val action: () -> Unit

        constructor(deadlineMilliseconds: Long, sequence: Long, action: () -> Unit) {
            this.deadlineMilliseconds = deadlineMilliseconds
            this.sequence = sequence
            this.action = action
        }
    }

    /**
     * Kept sorted by deadline, then sequence. The getter returns a copy wired to
     * assignScheduledActions, so in-place changes such as insert, removeFirst and removeAll are
     * written back.
     */
    private var scheduledActions: Array<ScheduledAction> = arrayOf()
        get() = field.sref({ assignScheduledActions(this, it) })
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Increases with every schedule call, so a newer action always sorts after older ones with the
     * same deadline.
     */
    private var nextSequence: Long = 0L
    private var isAdvancing: Boolean = false

    internal var currentActiveMilliseconds: Long = 0L
        private set
    /**
     * The highest target asked of advance so far; it never moves below currentActiveMilliseconds.
     */
    private var requestedAdvanceMilliseconds: Long = 0L

    internal val pendingActionCount: Int
        get() = scheduledActions.count
    internal val nextDeadlineMilliseconds: Long?
        get() = scheduledActions.first?.deadlineMilliseconds

    /**
     * Drops all pending actions without running them, and clamps a negative start time to 0.
     */
    internal fun reset(at: Long = 0) {
        scheduledActions.removeAll()
        nextSequence = 0
        currentActiveMilliseconds = maxOf(0, at)
        requestedAdvanceMilliseconds = currentActiveMilliseconds
    }

    internal fun schedule(after: Double, action: () -> Unit) {
        // Seconds are rounded up to whole milliseconds, and negatives become 0; for example,
        // 0.0015 s becomes ceil(1.5) = 2 ms.
        schedule(afterMilliseconds = Long(kotlin.math.ceil(maxOf(0.0, after) * 1000.0)), action)
    }

    internal fun schedule(afterMilliseconds: Long, action: () -> Unit) {
        // During advance, currentActiveMilliseconds equals the deadline of the running action, so
        // delays scheduled from inside an action count from that deadline.
        val scheduled = ScheduledAction(deadlineMilliseconds = currentActiveMilliseconds + afterMilliseconds, sequence = nextSequence, action)
        nextSequence += 1

        // Insert before the first action that runs later; equal deadlines keep scheduling order.
        var index = scheduledActions.count
        for (existingIndex in scheduledActions.indices.sref()) {
            val existing = scheduledActions[existingIndex]
            if (scheduled.deadlineMilliseconds < existing.deadlineMilliseconds ||
                (scheduled.deadlineMilliseconds == existing.deadlineMilliseconds && scheduled.sequence < existing.sequence)) {
                index = existingIndex
                break
            }
        }
        scheduledActions.insert(scheduled, at = index)
    }

    internal fun advance(to: Long) {
        // The target only grows: a call with a lower value than earlier calls or the current time
        // changes nothing.
        requestedAdvanceMilliseconds = maxOf(requestedAdvanceMilliseconds, maxOf(currentActiveMilliseconds, to))
        // A nested call only raises the target; the running call drains up to it.
        if (isAdvancing) {
            return
        }

        isAdvancing = true
        try {
            while (true) {
                // Actions scheduled by a running action are picked up by this same loop if their
                // deadline is within the target.
                val next = scheduledActions.first ?: break
                if (next.deadlineMilliseconds > requestedAdvanceMilliseconds) {
                    break
                }

                scheduledActions.removeFirst()
                currentActiveMilliseconds = maxOf(currentActiveMilliseconds, next.deadlineMilliseconds)
                next.action()
            }

            // Once nothing more is due, time jumps to the target even if no action sat exactly
            // there.
            currentActiveMilliseconds = maxOf(currentActiveMilliseconds, requestedAdvanceMilliseconds)
        } finally {
            // The flag is cleared even if an action throws. Actions not yet run stay queued, and
            // time stays at the last started deadline.
            isAdvancing = false
        }
    }

    companion object {
        /** The write-back of [scheduledActions]'s copy. */
        @JvmStatic
        fun assignScheduledActions(scheduler: MatchReplayAuthoritativeScheduler, value: Array<MatchReplayAuthoritativeScheduler.ScheduledAction>): Unit? {
            scheduler.scheduledActions = value
            return Unit
        }
    }
}
