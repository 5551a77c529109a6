/*
 * Derives touch thresholds for a viewport by scaling fixed values tuned for a 320 by 480
 * reference, and compares thresholds by all three values.
 */
package tetris.blitz.android

import skip.lib.isFinite

internal class ClassicTouchThresholds(
    internal val tapSlop: Double,
    internal val horizontalStride: Double,
    internal val verticalStride: Double
) {
    override fun equals(other: Any?): Boolean {
        if (other !is ClassicTouchThresholds) return false
        return tapSlop == other.tapSlop && horizontalStride == other.horizontalStride && verticalStride == other.verticalStride
    }

    companion object {
        internal val referenceWidth: Double = 320.0
        internal val referenceHeight: Double = 480.0
        internal val referenceTapSlop: Double = 10.0
        internal val referenceHorizontalStride: Double = 28.0
        internal val referenceVerticalStride: Double = 40.0

        // Scales the reference thresholds to the viewport, falling back to the reference size for invalid dimensions
        internal fun scaled(viewportWidth: Double, viewportHeight: Double): ClassicTouchThresholds {
            // Zero, negative, NaN and infinite sizes all take the reference value, so that axis
            // scales by exactly 1 and yields the reference thresholds.
            val width = if (viewportWidth.isFinite() && viewportWidth > 0.0) viewportWidth else referenceWidth
            val height = if (viewportHeight.isFinite() && viewportHeight > 0.0) viewportHeight else referenceHeight
            val horizontalScale = width / referenceWidth
            val verticalScale = height / referenceHeight
            // Tap slop follows the horizontal scale; for example a 640 by 960 viewport gives
            // scales 2 and 2, so tapSlop 20, horizontalStride 56 and verticalStride 80.
            return ClassicTouchThresholds(
                referenceTapSlop * horizontalScale,
                referenceHorizontalStride * horizontalScale,
                referenceVerticalStride * verticalScale)
        }
    }
}
