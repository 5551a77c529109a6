/*
 * Function object that discards the receiver view's pending external replay when invoked.
 */
package tetris.blitz.android

internal class DiscardPendingExternalReplayReference(private val receiver: MainMenuView) : () -> Unit {
    override fun invoke() = run {
        receiver.discardPendingExternalReplay()
    }
}
