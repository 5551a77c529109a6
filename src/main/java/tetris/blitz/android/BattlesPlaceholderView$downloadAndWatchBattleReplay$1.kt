/*
 * Downloads a battle replay on the main actor and hands it to the view. start fetches the
 * referenced replay from the shared sidecar store and clears the view's downloading flag. It then
 * sets an error message when the download gives nothing, or selects the replay to watch.
 */
package tetris.blitz.android

import skip.lib.Task

/** The battle replay download's task and its main-actor steps, as BattleResultDispatchFunction and BattlesPlaceholderAction call them. */
internal class `BattlesPlaceholderView$downloadAndWatchBattleReplay$1` {
    companion object {
        internal fun start(view: BattlesPlaceholderView, reference: MatchReplayRemoteReference) {
            Task(isMainActor = true) { ->
                val shared = CrossPlatformMatchReplaySidecarStore.shared
                val replay = shared.download(reference)
                // Runs before the null check, so the flag is cleared on failure as well as on
                // success.
                watchReplay(view)
                if (replay == null) {
                    view.battleReplayErrorMessage = "REPLAY VIDEO COULD NOT BE DOWNLOADED."
                    return@Task
                }
                watchReplay(view, replay)
            }
        }

        @JvmStatic
        fun watchReplay(view: BattlesPlaceholderView): Unit? {
            view.isDownloadingBattleReplay = false
            return Unit
        }

        @JvmStatic
        fun watchReplay(view: BattlesPlaceholderView, replay: MatchReplay): Unit? {
            view.selectedBattleReplay = replay
            return Unit
        }
    }
}
