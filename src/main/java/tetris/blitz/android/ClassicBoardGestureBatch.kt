/*
 * Bundles a list of board gesture actions with the X and Y deltas they consumed.
 */
package tetris.blitz.android

internal data class ClassicBoardGestureBatch(
    val actions: List<ClassicBoardGestureAction>,
    val consumedDeltaX: Float,
    val consumedDeltaY: Float,
) {
}
