/*
 * Passes a position and a flag unchanged to GameView's requestMatchReplaySeek, as a two-argument
 * function value.
 */
package tetris.blitz.android

internal class RequestMatchReplaySeekAction(
    private val receiver: GameView,
) : (Long, Boolean) -> Unit {

    override fun invoke(position: Long, flag: Boolean) {
        return receiver.requestMatchReplaySeek(position, flag)
    }
}
