/*
 * Loads the replay compatibility manifest on the main actor, falling back to a cached copy, then
 * the built-in one, when fetching fails.
 */
package tetris.blitz.android

import skip.lib.MainActor
import skip.lib.aserror

internal suspend fun ReplayLibraryView.refreshCompatibilityManifest() = MainActor.run {
    try {
        val manifest = MatchReplayRemoteService.shared.compatibilityManifest()
        compatibilityManifest = manifest
    }
    catch (error: Throwable) {
        error.aserror()
        compatibilityManifest = MatchReplayRemoteService.shared.cachedCompatibilityManifest() ?: MatchReplayCompatibilityManifest.builtIn
    }
}
