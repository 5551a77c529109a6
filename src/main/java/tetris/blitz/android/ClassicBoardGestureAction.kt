/*
 * Four board gesture actions: two moves, soft drop, hard drop.
 */
package tetris.blitz.android

enum class ClassicBoardGestureAction {
    MOVE_LEFT,
    MOVE_RIGHT,
    SOFT_DROP,
    HARD_DROP
}
