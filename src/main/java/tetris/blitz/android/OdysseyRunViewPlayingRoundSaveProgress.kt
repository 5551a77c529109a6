/*
 * Lets the running round save the run for the current phase.
 */
package tetris.blitz.android

internal data class OdysseyRunViewPlayingRoundSaveProgress(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.saveProgress()
}
