/*
 * Function object that dismisses the receiver view's replay import error when invoked.
 */
package tetris.blitz.android

internal class DismissReplayImportErrorReference(private val receiver: MainMenuView) : () -> Unit {
    override fun invoke() = run {
        receiver.dismissReplayImportError()
    }
}
