/*
 * Holds a board width and height as a value that compares both dimensions.
 */
package tetris.blitz.android

class OdysseyBoardSize(
    internal val width: Int,
    internal val height: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is OdysseyBoardSize) return false
        return width == other.width && height == other.height
    }

    /**
     * Yields 31 * width + height, so a 10 by 20 board hashes to 330.
     */
    override fun hashCode(): Int = 31 * width + height
}
