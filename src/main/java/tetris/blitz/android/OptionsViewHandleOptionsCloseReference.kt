/*
 * Function object that calls handleOptionsClose on a receiver cast to OptionsView.
 */
package tetris.blitz.android

internal class OptionsViewHandleOptionsCloseReference(
    private val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        (receiver as OptionsView).handleOptionsClose()
    }
}
