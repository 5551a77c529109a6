/*
 * Forwards a finished round's result to the view's handleRoundFinished, which routes the run.
 */
package tetris.blitz.android

internal data class OdysseyRunViewPlayingRoundFinished(val receiver: OdysseyRunView) : (OdysseyRoundResult) -> Unit {
    override fun invoke(result: OdysseyRoundResult) {
        receiver.handleRoundFinished(result)
    }
}
