/*
 * Stores the latest safe-area insets in dp in four volatile fields, for readers on any thread.
 */
package tetris.blitz.android

object TetrisBlitzAndroidSafeAreaInsets {
    @Volatile
    private var top = 0.0

    @Volatile
    private var leading = 0.0

    @Volatile
    private var bottom = 0.0

    @Volatile
    private var trailing = 0.0

    @JvmStatic
    fun update(topDp: Double, leadingDp: Double, bottomDp: Double, trailingDp: Double) {
        // Negative input is stored as 0.0, so -4.0 becomes 0.0. NaN fails the < 0 test and is
        // stored unchanged.
        top = if (topDp < 0) 0.0 else topDp
        leading = if (leadingDp < 0) 0.0 else leadingDp
        bottom = if (bottomDp < 0) 0.0 else bottomDp
        trailing = if (trailingDp < 0) 0.0 else trailingDp
    }

    @JvmStatic
    fun topDp(): Double = top

    @JvmStatic
    fun leadingDp(): Double = leading

    @JvmStatic
    fun bottomDp(): Double = bottom

    @JvmStatic
    fun trailingDp(): Double = trailing
}
