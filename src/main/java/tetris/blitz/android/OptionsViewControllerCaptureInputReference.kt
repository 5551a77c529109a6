/*
 * Function object that forwards each input string to handleAndroidControllerCaptureInput on a
 * receiver cast to OptionsView.
 */
package tetris.blitz.android

internal class OptionsViewControllerCaptureInputReference(
    private val receiver: Any,
) : (String) -> Unit {
    override fun invoke(input: String) {
        (receiver as OptionsView).handleAndroidControllerCaptureInput(input)
    }
}
