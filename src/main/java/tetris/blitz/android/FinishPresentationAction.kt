/*
 * Function object that, when invoked, calls finishPresentation on its GameOverView.
 */
package tetris.blitz.android

internal class FinishPresentationAction(private val view: GameOverView) : () -> Unit {
    override fun invoke() {
        view.finishPresentation()
    }
}
