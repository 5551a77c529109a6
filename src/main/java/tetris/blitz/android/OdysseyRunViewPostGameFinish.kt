package tetris.blitz.android

/**
 * Finishes the post-game screen, paying rewards and moving the run on.
 */
internal data class OdysseyRunViewPostGameFinish(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.finishPostGameAndContinue()
}
