/*
 * Wraps GameView's exitMatchReplayPlayback as a no-argument function value for callbacks.
 */
package tetris.blitz.android

internal class ExitMatchReplayPlaybackAction(
    private val receiver: GameView,
) : () -> Unit {

    override fun invoke() {
        return receiver.exitMatchReplayPlayback()
    }
}
