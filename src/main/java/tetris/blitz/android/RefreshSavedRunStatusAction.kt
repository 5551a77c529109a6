/*
 * Wraps OdysseyHomeView's refreshSavedRunStatus as a no-argument callable action.
 */
package tetris.blitz.android

class RefreshSavedRunStatusAction(private val receiver: OdysseyHomeView) : () -> Unit {
    override fun invoke() = receiver.refreshSavedRunStatus()
}
