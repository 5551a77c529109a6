/*
 * Starts a fresh run for a view through restartRun, equal per view.
 */
package tetris.blitz.android

internal data class OdysseyRunViewBodyRestartRun(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.restartRun()
}
