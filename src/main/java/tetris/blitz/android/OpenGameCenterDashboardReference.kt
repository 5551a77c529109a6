package tetris.blitz.android

/**
 * Function object that forwards a no-argument call to the receiver view's dashboard-opening
 * method.
 */
internal class OpenGameCenterDashboardReference(private val receiver: MainMenuView) : () -> Unit {
    override fun invoke() = run {
        receiver.openGameCenterDashboard()
    }
}
