/*
 * Wraps OdysseyHomeView's startRunWithMenuTransition as a no-argument callable action.
 */
package tetris.blitz.android

class StartRunWithMenuTransitionAction(private val receiver: OdysseyHomeView) : () -> Unit {
    override fun invoke() = receiver.startRunWithMenuTransition()
}
