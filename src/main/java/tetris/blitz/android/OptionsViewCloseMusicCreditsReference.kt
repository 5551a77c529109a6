/*
 * Function object that calls closeMusicCredits on a receiver cast to OptionsView.
 */
package tetris.blitz.android

internal class OptionsViewCloseMusicCreditsReference(
    private val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        (receiver as OptionsView).closeMusicCredits()
    }
}
