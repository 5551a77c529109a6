/*
 * Immutable snapshot of a piece's x, y and rotation, with two move flags. Equality and hashing
 * cover all five fields, so two states with the same values count as the same state.
 */
package tetris.blitz.android

import skip.lib.Hasher

internal class SpinnerLogicalState {
    internal val x: Int
    internal val y: Int
    internal val rotation: Int
    internal val lastMoveWasRotation: Boolean
    internal val usedFifthRotationTest: Boolean

    constructor(x: Int, y: Int, rotation: Int, lastMoveWasRotation: Boolean, usedFifthRotationTest: Boolean) {
        this.x = x
        this.y = y
        this.rotation = rotation
        this.lastMoveWasRotation = lastMoveWasRotation
        this.usedFifthRotationTest = usedFifthRotationTest
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SpinnerLogicalState) return false
        val lhs = this
        val rhs = other
        return lhs.x == rhs.x && lhs.y == rhs.y && lhs.rotation == rhs.rotation && lhs.lastMoveWasRotation == rhs.lastMoveWasRotation && lhs.usedFifthRotationTest == rhs.usedFifthRotationTest
    }

    /**
     * Folds each field into the hash in the same order that equals compares them. Any field added
     * to equals must also be added here, or equal states could hash differently.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, x)
        result = Hasher.combine(result, y)
        result = Hasher.combine(result, rotation)
        result = Hasher.combine(result, lastMoveWasRotation)
        result = Hasher.combine(result, usedFifthRotationTest)
        return result
    }
}
