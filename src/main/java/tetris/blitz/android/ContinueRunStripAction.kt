/*
 * Wraps OdysseyHomeView's continueRunWithMenuTransition as a no-argument callable action.
 */
package tetris.blitz.android

class ContinueRunStripAction(private val receiver: OdysseyHomeView) : () -> Unit {
    override fun invoke() = receiver.continueRunWithMenuTransition()
}
