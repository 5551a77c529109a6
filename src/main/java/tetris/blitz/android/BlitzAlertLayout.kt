package tetris.blitz.android

/** Sizes of a BlitzAlert panel: at most maxWidth wide, and inset from the screen's edges on narrow screens. */
internal object BlitzAlertLayout {
    internal val contentPadding = 16.0
    internal val verticalSpacing = 14.0
    private val screenMargin = 16.0

    /** The panel's width: 390 on a 600-wide screen, 328 on a 360-wide one. */
    internal fun alertWidth(maxWidth: Double, availableWidth: Double): Double = maxOf(0.0, minOf(maxWidth, availableWidth - 2.0 * screenMargin))

    internal fun contentWidth(maxWidth: Double, availableWidth: Double): Double = maxOf(0.0, alertWidth(maxWidth, availableWidth) - 2.0 * contentPadding)
}
