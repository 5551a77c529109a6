/*
 * Names the four actions a touch gesture can trigger.
 */
package tetris.blitz.android

internal enum class ClassicTouchGestureAction {
    moveLeft,
    moveRight,
    softDrop,
    hardDrop
}
