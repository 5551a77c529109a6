/*
 * Wraps GameView's toggleMatchReplayPlaybackRate as a no-argument function value for callbacks.
 */
package tetris.blitz.android

internal class ToggleMatchReplayPlaybackRateAction(
    private val receiver: GameView,
) : () -> Unit {

    override fun invoke() {
        return receiver.toggleMatchReplayPlaybackRate()
    }
}
