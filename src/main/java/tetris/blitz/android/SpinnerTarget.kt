/*
 * Value type for a spinner placement target: x, y, rotation, a line count, a removed list and a
 * removal count. Equality and hashing both cover all six fields, and removed is compared as a
 * whole array.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Hasher
import skip.lib.sref

internal class SpinnerTarget {
    internal val x: Int
    internal val y: Int
    internal val rotation: Int
    internal val lines: Int
    internal val removed: Array<Int>
    internal val removalCount: Int

    constructor(x: Int, y: Int, rotation: Int, lines: Int, removed: Array<Int>, removalCount: Int) {
        this.x = x
        this.y = y
        this.rotation = rotation
        this.lines = lines
        this.removed = removed.sref()
        this.removalCount = removalCount
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SpinnerTarget) return false
        return x == other.x && y == other.y && rotation == other.rotation && lines == other.lines && removed == other.removed && removalCount == other.removalCount
    }

    /**
     * Combines the fields in declaration order, starting from 1; the removed array enters the hash
     * as a single value through Hasher.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, x)
        result = Hasher.combine(result, y)
        result = Hasher.combine(result, rotation)
        result = Hasher.combine(result, lines)
        result = Hasher.combine(result, removed)
        result = Hasher.combine(result, removalCount)
        return result
    }
}
