/*
 * Function object that finishes the receiver view's external replay playback when invoked.
 */
package tetris.blitz.android

internal class FinishExternalReplayPlaybackReference(private val receiver: MainMenuView) : () -> Unit {
    override fun invoke() = run {
        receiver.finishExternalReplayPlayback()
    }
}
