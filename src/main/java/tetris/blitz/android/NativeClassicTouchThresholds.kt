/*
 * Holds three float touch distances: the tap slop and the horizontal and vertical strides.
 */
package tetris.blitz.android

data class NativeClassicTouchThresholds(
    val tapSlop: Float,
    val horizontalStride: Float,
    val verticalStride: Float,
)
