/*
 * Wraps dismissTimeWarpFallbackNotice as a function value, and unlike the others it targets
 * GameState rather than GameView.
 */
package tetris.blitz.android

internal class TimeWarpFallbackNoticeDismissAction(
    private val receiver: GameState,
) : () -> Unit {

    override fun invoke() {
        return receiver.dismissTimeWarpFallbackNotice()
    }
}
