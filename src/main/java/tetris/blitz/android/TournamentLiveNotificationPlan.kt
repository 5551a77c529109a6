/*
 * Holds a notification state with the occurrence IDs to notify immediately, to schedule and to
 * cancel, and gives value equality over all four.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.sref

internal class TournamentLiveNotificationPlan(
    state: TournamentLiveNotificationState,
    immediateOccurrenceIDs: Array<String>,
    scheduledOccurrenceIDs: Array<String>,
    cancelledOccurrenceIDs: Array<String>,
) {
    internal val state = state.sref()
    internal val immediateOccurrenceIDs = immediateOccurrenceIDs.sref()
    internal val scheduledOccurrenceIDs = scheduledOccurrenceIDs.sref()
    internal val cancelledOccurrenceIDs = cancelledOccurrenceIDs.sref()

    override fun equals(other: Any?): Boolean {
        // Any object that is not a plan, including null, compares unequal.
        if (other !is TournamentLiveNotificationPlan) return false
        return this.state == other.state && this.immediateOccurrenceIDs == other.immediateOccurrenceIDs && this.scheduledOccurrenceIDs == other.scheduledOccurrenceIDs && this.cancelledOccurrenceIDs == other.cancelledOccurrenceIDs
    }
}
