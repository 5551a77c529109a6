package tetris.blitz.android

/**
 * Callers can invoke this freely because it has no effect.
 */
internal fun playBlitzAlertButtonTap() {
    // No tap sound on Android.
}
