/*
 * Function object that, when invoked, calls startSequenceIfNeeded on its GameOverView.
 */
package tetris.blitz.android

internal class StartSequenceIfNeededAction(private val view: GameOverView) : () -> Unit {
    override fun invoke() {
        view.startSequenceIfNeeded()
    }
}
