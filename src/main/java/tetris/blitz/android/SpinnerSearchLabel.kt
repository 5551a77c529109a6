/*
 * Immutable pair of removed values and a path length; it compares by reference.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.sref

internal class SpinnerSearchLabel {
    internal val removed: Array<Int>
    internal val pathLength: Int

    constructor(removed: Array<Int>, pathLength: Int) {
        this.removed = removed.sref()
        this.pathLength = pathLength
    }
}
