/*
 * Calls flush on the shared MatchReplayUploadJournal from a suspending function.
 */
package tetris.blitz.android

internal suspend fun enqueueOnlineMatchReplay() {
        MatchReplayUploadJournal.shared.flush()
    }
