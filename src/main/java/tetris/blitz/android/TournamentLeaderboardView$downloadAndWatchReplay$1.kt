/*
 * Downloads a tournament replay by ID, decodes it, saves it to the replay library and checks it
 * against the remote compatibility manifest. Only then does it start a menu transition that
 * switches the view to that replay. Failures become a message on the view.
 */
package tetris.blitz.android

import skip.lib.MainActor
import skip.lib.aserror

internal class `TournamentLeaderboardView$downloadAndWatchReplay$1`(
    private val replayID: String,
    private val view: TournamentLeaderboardView
) : suspend () -> Unit {
    companion object {
        @JvmStatic
        fun replayProvider(
            view: TournamentLeaderboardView,
            replay: MatchReplay
        ): Unit? {
            // Called from onCovered, so the loading flag, the replay selection and the menu music
            // stop all change while the screen is hidden.
            view.replayIsLoading = true
            view.selectedReplay = replay
            MenuMusicManager.shared.stopMenuMusic()
            return Unit
        }

        @JvmStatic
        fun stopReplayLoading(view: TournamentLeaderboardView): Unit? {
            view.replayIsLoading = false
            return Unit
        }
    }

    override suspend fun invoke() {
        try {
            // Only the lookup of the shared service runs on the main actor, and the download
            // itself runs outside that block.
            val service = MainActor.run { MatchReplayRemoteService.shared }
            val data = service.downloadTournament(replayID)
            // Decoding comes before the import, so data that fails to decode throws and is never
            // saved to the library.
            val replay = MatchReplayCodec.decode(data)

            MatchReplayLibraryStore.shared.importReplay(data, MatchReplayLibraryOrigin.downloaded)

            val manifestService = MainActor.run { MatchReplayRemoteService.shared }
            val manifest = manifestService.compatibilityManifest()
            // The replay is already imported, so an incompatible one stays in the library.
            if (!MatchReplayCompatibilityPolicy.status(replay, manifest).isPlayable) {
                throw MatchReplayRemoteError.replayIncompatible
            }

            val coordinator = MenuTransitionCoordinator.shared
            // Once the screen is covered the view is marked as loading and the replay selected; when
            // the transition completes the loading flag is cleared.
            val transitionStarted = coordinator.perform(
                onCovered = { replayProvider(view, replay) },
                completion = TournamentLeaderboardViewAction(view, 18) as () -> Unit
            )
            if (!transitionStarted) {
                view.replayDownloadErrorMessage = "A menu transition is already in progress."
            }
        } catch (e: MatchReplayRemoteError) {
            // Incompatibility gets its own message because the replay was still saved, and other
            // remote errors show their own description.
            if (e == MatchReplayRemoteError.replayIncompatible) {
                view.replayDownloadErrorMessage = "Replay saved to REPLAYS, but this game version can no longer play it."
            } else {
                view.replayDownloadErrorMessage = e.localizedDescription
            }
        } catch (e: Throwable) {
            val error = aserror(e)
            view.replayDownloadErrorMessage = error.localizedDescription
        }
        // This runs after success and after every caught error, so the downloading flag is cleared
        // either way.
        view.downloadingReplay = false
    }
}
