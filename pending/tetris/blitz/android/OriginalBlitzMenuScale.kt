package tetris.blitz.android

import skip.lib.CGSize
import skip.lib.min

/** The uniform scale that fits the menus' design size into the space available. */
internal object OriginalBlitzMenuScale {
    private val designSize = CGSize(width = 390.0, height = 780.0)

    internal fun scale(available: CGSize): Double {
        val scale = min(available.width / designSize.width, available.height / designSize.height)
        return if (scale.isFinite() && scale > 0.0) scale else 1.0
    }
}
