package tetris.blitz.android

/**
 * Callers can invoke this freely because it has no effect.
 */
private fun playBlitzAlertButtonTap() {
    // No tap sound on Android.
}
