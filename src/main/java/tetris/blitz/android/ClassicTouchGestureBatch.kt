/*
 * Bundles the actions produced from one gesture step with the horizontal and vertical deltas they
 * consumed; the actions array is held as its own copy, and two batches are equal only when all
 * three fields match.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.sref

internal class ClassicTouchGestureBatch {
    internal val actions: Array<ClassicTouchGestureAction>
    internal val consumedDeltaX: Double
    internal val consumedDeltaY: Double

    constructor(actions: Array<ClassicTouchGestureAction>, consumedDeltaX: Double, consumedDeltaY: Double) {
        // Keep a value copy of the actions array
        this.actions = actions.sref()
        this.consumedDeltaX = consumedDeltaX
        this.consumedDeltaY = consumedDeltaY
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ClassicTouchGestureBatch) return false
        // The deltas compare as plain doubles, so a NaN delta makes a batch unequal even to
        // itself.
        return actions == other.actions && consumedDeltaX == other.consumedDeltaX && consumedDeltaY == other.consumedDeltaY
    }
}
