/*
 * Function object that, when invoked, calls returnToMenuAfterPostGame on its GameOverView.
 */
package tetris.blitz.android

internal class ReturnToMenuAfterPostGameAction(private val view: GameOverView) : () -> Unit {
    override fun invoke() {
        view.returnToMenuAfterPostGame()
    }
}
