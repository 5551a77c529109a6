package tetris.blitz.android

import java.lang.ref.WeakReference
import skip.foundation.Date

// Keeps the latest transition presentation and pushes it to the weakly held progress view.
internal object TetrisBlitzMenuTransitionBridge {
    /**
     * Snapshot of the last update, replayed to a view when it attaches.
     */
    internal data class Presentation(
        val phase: String,
        val loaderStart: Date,
        val loaderDuration: Double,
        val coverStart: Date,
        val coverDuration: Double,
        val progress: Double
    )

    /**
     * Held weakly so a discarded view is not kept alive. Once it is cleared, updates are only
     * stored.
     */
    private var target = WeakReference<TetrisBlitzMenuTransitionProgressView?>(null)
    private var presentation = Presentation("idle", Date(), 0.0, Date(), 0.0, 0.0)

    private fun apply(view: TetrisBlitzMenuTransitionProgressView) {
        val current = presentation
        /**
         * Bar height and retro style are fixed here, and drawsCurtains is always true for the attached view.
         */
        view.update(
            phaseName = current.phase,
            loaderStartedAt = current.loaderStart,
            loaderDuration = current.loaderDuration,
            barHeight = 9.0,
            usesRetroPresentation = false,
            coverStartedAt = current.coverStart,
            coverDuration = current.coverDuration,
            drawsCurtains = true,
            loadProgress = current.progress
        )
    }

    fun attach(view: TetrisBlitzMenuTransitionProgressView) {
        val previous = target.get()
        // The replaced view is reset to idle, with drawsCurtains false. Re-attaching the same view
        // skips the reset.
        if (previous != null && previous !== view) {
            previous.update(
                phaseName = "idle",
                loaderStartedAt = Date(),
                loaderDuration = 0.0,
                barHeight = 9.0,
                usesRetroPresentation = false,
                coverStartedAt = Date(),
                coverDuration = 0.0,
                drawsCurtains = false,
                loadProgress = 0.0
            )
        }
        target = WeakReference(view)
        apply(view)
    }

    fun update(
        phaseName: String,
        loaderStartedAt: Date,
        loaderDuration: Double,
        coverStartedAt: Date,
        coverDuration: Double,
        loadProgress: Double
    ) {
        // Stored even with no view attached so the next attach shows it.
        presentation = Presentation(
            phase = phaseName,
            loaderStart = loaderStartedAt,
            loaderDuration = loaderDuration,
            coverStart = coverStartedAt,
            coverDuration = coverDuration,
            progress = loadProgress
        )
        target.get()?.let(this::apply)
    }
}
