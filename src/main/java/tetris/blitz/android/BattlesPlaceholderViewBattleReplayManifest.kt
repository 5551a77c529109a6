/*
 * Returns the shared replay service, read on the main actor after suspending.
 */
package tetris.blitz.android

import skip.lib.MainActor

internal suspend fun BattlesPlaceholderView.battleReplayManifest(): MatchReplayRemoteService =
    MainActor.run { MatchReplayRemoteService.shared }
