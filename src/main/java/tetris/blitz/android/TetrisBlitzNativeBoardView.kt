/*
 * Turns the deltas of a touch drag into classic-board actions. A single action is chosen by the
 * dominant axis. A batch repeats that choice, each time subtracting the distance already consumed,
 * so one drag can emit several moves; it returns the actions together with the total delta they
 * consumed. Thresholds are scaled from a 320×480 reference viewport.
 */
package tetris.blitz.android

import kotlin.math.abs

fun classicBoardGestureAction(
    deltaX: Float,
    deltaY: Float,
    horizontalThreshold: Float,
    verticalThreshold: Float
): ClassicBoardGestureAction? {
    // A horizontal move needs at least the threshold and a strictly larger horizontal than
    // vertical delta; otherwise the vertical checks apply. Positive deltaY is downward on screen,
    // which gives a soft drop.
    if (abs(deltaX) >= horizontalThreshold && abs(deltaX) > abs(deltaY)) {
        if (deltaX > 0f) return ClassicBoardGestureAction.MOVE_RIGHT
        return ClassicBoardGestureAction.MOVE_LEFT
    }

    if (deltaY >= verticalThreshold) return ClassicBoardGestureAction.SOFT_DROP
    if (deltaY <= -verticalThreshold) return ClassicBoardGestureAction.HARD_DROP
    return null
}

fun classicBoardGestureActions(
    deltaX: Float,
    deltaY: Float,
    horizontalThreshold: Float,
    verticalThreshold: Float,
    maximumActions: Int = 64
): List<ClassicBoardGestureAction> {
    return classicBoardGestureBatch(deltaX, deltaY, horizontalThreshold, verticalThreshold, maximumActions).actions
}

internal fun classicBoardGestureBatch(
    deltaX: Float,
    deltaY: Float,
    horizontalThreshold: Float,
    verticalThreshold: Float,
    maximumActions: Int = 64
): ClassicBoardGestureBatch {
    // Non-finite input or non-positive thresholds yield an empty batch that consumed nothing.
    if (
        !deltaX.isFinite() ||
        !deltaY.isFinite() ||
        !horizontalThreshold.isFinite() ||
        !verticalThreshold.isFinite() ||
        horizontalThreshold <= 0f ||
        verticalThreshold <= 0f
    ) {
        return ClassicBoardGestureBatch(emptyList(), 0f, 0f)
    }

    val actions = mutableListOf<ClassicBoardGestureAction>()
    var reboundDx = 0f
    var reboundDy = 0f
    val capacity = maximumActions.coerceAtLeast(0)
    // Example: deltaX 70, deltaY 5, thresholds 28 and 40. The first pass gives MOVE_RIGHT,
    // consuming (28, 5). The residual 42 gives another MOVE_RIGHT, consuming (56, 5). The residual
    // 14 yields no action, so the result is two moves and a consumed delta of (56, 5).
    while (actions.size < capacity) {
        val nextAction = classicBoardGestureAction(
            deltaX = deltaX - reboundDx,
            deltaY = deltaY - reboundDy,
            horizontalThreshold = horizontalThreshold,
            verticalThreshold = verticalThreshold
        ) ?: break
        actions += nextAction
        // A move consumes the whole vertical delta and a soft drop the whole
        // horizontal one; a hard drop consumes the entire gesture.
        when (nextAction) {
            ClassicBoardGestureAction.MOVE_LEFT -> { reboundDx -= horizontalThreshold; reboundDy = deltaY }
            ClassicBoardGestureAction.MOVE_RIGHT -> { reboundDx += horizontalThreshold; reboundDy = deltaY }
            ClassicBoardGestureAction.SOFT_DROP -> { reboundDy += verticalThreshold; reboundDx = deltaX }
            ClassicBoardGestureAction.HARD_DROP -> return ClassicBoardGestureBatch(actions, deltaX, deltaY)
        }
    }

    return ClassicBoardGestureBatch(actions, reboundDx, reboundDy)
}

/**
 * Example: a width of 640 gives 20 and 56, and a height of 960 gives 80. A non-finite or
 * non-positive size falls back to 320 or 480.
 */
fun nativeClassicTouchThresholds(viewportWidth: Float, viewportHeight: Float): NativeClassicTouchThresholds {
    val safeWidth = if (viewportWidth.isFinite() && viewportWidth > 0f) viewportWidth else 320f
    val safeHeight = if (viewportHeight.isFinite() && viewportHeight > 0f) viewportHeight else 480f
    return NativeClassicTouchThresholds(
        safeWidth * 10f / 320f,
        safeWidth * 28f / 320f,
        safeHeight * 40f / 480f
    )
}
