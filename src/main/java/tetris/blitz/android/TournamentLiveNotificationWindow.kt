/*
 * Holds one tournament's live-notification window: an occurrence ID, a display name and start and
 * end dates, all fixed at construction, with equality over those four fields.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.sref

internal class TournamentLiveNotificationWindow {
    internal val occurrenceID: String
    internal val name: String
    internal val startDate: Date
    internal val endDate: Date

    constructor(occurrenceID: String, name: String, startDate: Date, endDate: Date) {
        this.occurrenceID = occurrenceID
        this.name = name
        this.startDate = startDate.sref()
        this.endDate = endDate.sref()
    }

    /**
     * Two windows are equal only when ID, name and both dates all match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentLiveNotificationWindow) return false
        return occurrenceID == other.occurrenceID && name == other.name && startDate == other.startDate && endDate == other.endDate
    }
}
