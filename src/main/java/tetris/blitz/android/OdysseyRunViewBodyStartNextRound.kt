/*
 * Starts the next round behind the menu transition, equal per view.
 */
package tetris.blitz.android

internal data class OdysseyRunViewBodyStartNextRound(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.startNextRound()
}
