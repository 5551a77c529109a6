/*
 * Saves the view's run for its current phase, equal per view.
 */
package tetris.blitz.android

internal data class OdysseyRunViewBodySaveProgress(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.saveProgress()
}
