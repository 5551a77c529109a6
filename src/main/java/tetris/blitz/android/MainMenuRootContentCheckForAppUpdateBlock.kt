/*
 * Suspending block that runs the view's app update check when invoked.
 */
package tetris.blitz.android

internal class MainMenuRootContentCheckForAppUpdateBlock(private val view: MainMenuView) {
    suspend operator fun invoke()
    {
        view.checkForAppUpdate()
    }
}
