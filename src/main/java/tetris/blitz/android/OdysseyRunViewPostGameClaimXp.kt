/*
 * Adds the round's Odyssey XP once, through the view's claim method.
 */
package tetris.blitz.android

internal data class OdysseyRunViewPostGameClaimXp(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.claimPostGameXPIfNeeded()
}
