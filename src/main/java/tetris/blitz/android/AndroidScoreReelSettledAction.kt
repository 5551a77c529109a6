/*
 * Forwards each call to GameView's handleAndroidScoreReelSettled, as a no-argument function value.
 */
package tetris.blitz.android

internal class AndroidScoreReelSettledAction(
    private val receiver: GameView,
) : () -> Unit {

    override fun invoke() {
        return receiver.handleAndroidScoreReelSettled()
    }
}
