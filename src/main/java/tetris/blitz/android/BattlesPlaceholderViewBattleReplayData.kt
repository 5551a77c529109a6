/*
 * Suspends to read the shared replay service on the main actor.
 */
package tetris.blitz.android

import skip.lib.MainActor

internal suspend fun BattlesPlaceholderView.battleReplayData(): MatchReplayRemoteService =
    MainActor.run { MatchReplayRemoteService.shared }
