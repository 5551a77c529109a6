/*
 * Tournament record data: IDs, name, and millisecond start and end times, where the start may be
 * null.
 */
package tetris.blitz.android

internal data class TournamentRecordSummary (
    val recordID: String,
    val templateRecordID: String = recordID,
    val name: String,
    val startDateMilliseconds: Long?,
    val hasStartedAtServerReferenceTime: Boolean,
    val endDateMilliseconds: Long
)
