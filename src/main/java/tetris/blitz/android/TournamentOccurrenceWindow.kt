/*
 * Holds one occurrence's record ID, an optional index and start time, and a required end time in
 * milliseconds.
 */
package tetris.blitz.android

internal data class TournamentOccurrenceWindow(val recordID: String, val zeroBasedIndex: Long?, val startDateMilliseconds: Long?, val endDateMilliseconds: Long) {
}
