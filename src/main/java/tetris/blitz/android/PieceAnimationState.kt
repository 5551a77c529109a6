/*
 * Immutable x, y and rotation of an animated piece, compared by all three fields, so equal
 * positions match as map keys or set members.
 */
package tetris.blitz.android

import skip.lib.Hasher

/** Position and rotation of an animated piece. */
class PieceAnimationState(
    internal val x: Int,
    internal val y: Int,
    internal val rotation: Int
) {
    override fun equals(other: Any?): Boolean {
        if (other !is PieceAnimationState) {
            return false
        }
        return x == other.x && y == other.y && rotation == other.rotation
    }

    /**
     * Hashes exactly the fields equals compares, so equal states hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, x)
        result = Hasher.combine(result, y)
        result = Hasher.combine(result, rotation)
        return result
    }
}
