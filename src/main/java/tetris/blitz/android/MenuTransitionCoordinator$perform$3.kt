package tetris.blitz.android

/** The block that perform runs as its Task on the main actor, and the lambdas it hands on. */
internal class `MenuTransitionCoordinator$perform$3`(
    private val coordinator: MenuTransitionCoordinator,
    private val closeDuration: Double,
    private val openDuration: Double,
    private val onCovered: () -> Unit,
    private val onLoaded: (() -> Unit)?,
    private val completion: (() -> Unit)?,
) : suspend () -> Unit {
    override suspend fun invoke(): Unit = coordinator.runTransition(closeDuration, openDuration, onCovered, onLoaded, completion)

    companion object {
        /** The cover's opening, under the opening animation. */
        @JvmStatic
        fun runStep(coordinator: MenuTransitionCoordinator): Unit? {
            coordinator.coverProgress = 0.0
            return Unit
        }

        /** Resource preparation's progress fills the first 90% of the loader. */
        @JvmStatic
        fun performDouble(coordinator: MenuTransitionCoordinator, progress: Double): Unit? {
            coordinator.loadProgress = progress * 0.9
            coordinator.publishAndroidPresentation()
            return Unit
        }
    }
}
